/*
 * A click listener switched by kind. Kind 1 needs an AppConfigDebugActivity target and calls load
 * on its profile manager; other kinds ignore clicks.
 */
package actions;

import android.view.View;

import com.drasavik.common.ui.AppConfigDebugActivity;

/**
 * Kind 1: the refresh button of the app profile debug screen loads the profile again.
 */
public final class TitleBarActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TitleBarActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((AppConfigDebugActivity) target).mProfileManager.load();
        }
    }
}
