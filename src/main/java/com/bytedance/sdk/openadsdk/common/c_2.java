// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

import app.ui.dialog.SelectAlbumDialogFragment;

/**
 * Click listener with a target and a kind; every kind other than 1 ignores the click.
 */
public final class c_2 implements View.OnClickListener {
    public final Object first;
    public final int kind;

    public c_2(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 1: the add button of the album picker opens the create panel.
        if (kind == 1) {
            ((SelectAlbumDialogFragment) first).showCreateAlbumPanel();
        }
    }
}
