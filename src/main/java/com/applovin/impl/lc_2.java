// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;

import com.drasavik.main.ui.view.AddLayout;

/**
 * A click handled for an owner, chosen by kind. 4: the add layout's result is cleared, so the
 * layout goes back to its add button; 3: the saved-to-cloud notice opens the cloud drive tab.
 */
public class lc_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public lc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 4 needs an AddLayout target and kind 3 a SaveToCloudDialogFragment; every other
        // kind ignores the click.
        if (kind == 4) {
            ((AddLayout) target).reset();
        } else if (kind == 3) {
            // 3: "to the cloud list" of the saved-to-cloud notice: the main screen shows its cloud
            // drive tab and the notice closes.
            app.ui.dialog.SaveToCloudDialogFragment dialog = (app.ui.dialog.SaveToCloudDialogFragment) target;
            // getActivity() is null once the dialog is detached, and instanceof is false for null.
            // A detached dialog or another host activity therefore skips the tab switch, but the
            // dialog still closes.
            if (dialog.getActivity() instanceof com.drasavik.main.ui.activity.MainActivity) {
                ((com.drasavik.main.ui.activity.MainActivity) dialog.getActivity()).getTabManager().selectTab("CloudDrive");
            }
            dialog.dismiss();
        }
    }
}
