/*
 * A click listener switched by kind, where only kind 2 acts. Its target must then be an Activity,
 * which it finishes; other kinds ignore clicks.
 */
package actions;

import android.app.Activity;
import android.view.View;

/**
 * Click actions of screens: kind 2 closes the activity (a title bar back button).
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((Activity) target).finish();
        }
    }
}
