// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;

import app.ui.dialog.SaveToCloudDialogFragment;

/**
 * Click listener that closes a SaveToCloudDialogFragment target for kind 1; every other kind
 * ignores the click.
 */
public final class kc_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public kc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The target is cast only in case 1, so other kinds accept a target of any type without
        // failing.
        switch (kind) {
            case 1:
                // "Open video" of the saved-to-cloud notice: the notice closes over the video
                // that was saved.
                ((SaveToCloudDialogFragment) target).dismiss();
                break;
            default:
                break;
        }
    }
}
