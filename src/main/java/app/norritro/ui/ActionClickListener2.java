/*
 * Routes a click by kind: kind 0 runs the target as an ItemSelectRunnable, and any other kind
 * finishes it as a ChooseLanguageActivity.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.ChooseLanguageActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    /**
     * Its class must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((ItemSelectRunnable) this.target).run();
                break;
            default:
                ((ChooseLanguageActivity) this.target).finish();
                break;
        }
    }
}
