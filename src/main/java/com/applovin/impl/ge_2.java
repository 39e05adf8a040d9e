// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;

import app.ui.dialog.FilterDialogFragment;

/**
 * Click listener whose target must be a FilterDialogFragment for kind 2; every other kind ignores
 * the click.
 */
public final class ge_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ge_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                // The reset button of the filter dialog unchecks every type, status and source.
                FilterDialogFragment fragment = (FilterDialogFragment) target;
                // Each of the three flexbox groups is cleared in turn by the same static helper,
                // so all choices go back to unchecked while the dialog stays open.
                FilterDialogFragment.clearChecks(fragment.fileTypeFlexbox);
                FilterDialogFragment.clearChecks(fragment.checkStatusFlexbox);
                FilterDialogFragment.clearChecks(fragment.sourceFlexbox);
                break;
            }
            default:
                break;
        }
    }
}
