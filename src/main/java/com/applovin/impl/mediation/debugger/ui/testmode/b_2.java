// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import app.ui.dialog.CloudDownloadListMessageDialog;

/**
 * Click listener that closes a CloudDownloadListMessageDialog target for kind 1. Every other kind
 * ignores the click, and the target is cast only when kind is 1.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                // The OK button closes the message.
                ((CloudDownloadListMessageDialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
