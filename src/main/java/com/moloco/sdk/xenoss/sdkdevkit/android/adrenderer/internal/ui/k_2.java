// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import android.view.View;

import app.ui2.FileSizeFilterPopup;

/**
 * A click listener whose kind picks the action; target must be the type that kind casts it to.
 */
public final class k_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // The over-500 row of the size filter: selected and sent with code 12, the code the
                // popup maps to this row; then the popup closes.
                FileSizeFilterPopup popup = (FileSizeFilterPopup) target;
                // resetColors runs before selectOption, so marking the over-500 row comes after
                // the reset and is not undone by it.
                popup.resetColors();
                // The label is read from the row's text at click time, so the listener gets
                // whatever text the row shows.
                String label = popup.tvSizeOver500.getText().toString();
                popup.selectOption(popup.tvSizeOver500, popup.tickThree);
                // With no listener the row is still marked and the popup still closes; only the
                // callback is skipped.
                if (popup.listener != null) {
                    popup.listener.applySizeFilter(12, label);
                }
                // dismiss comes last, after the listener has been called.
                popup.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
