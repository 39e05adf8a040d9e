// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

import com.ironsource.si_2;

import app.log.ThreadPools;
import app.ui.dialog.SelectAlbumDialogFragment;

/**
 * Click listener with a target and a kind; only kind 1 acts.
 */
public final class e_2 implements View.OnClickListener {
    public final Object first;
    public final int kind;

    public e_2(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 1: the create button of the album picker makes the album named in the field, off the
        // main thread, as the keyboard's Done action does.
        if (kind == 1) {
            SelectAlbumDialogFragment fragment = (SelectAlbumDialogFragment) first;
            // The text is read here on the click's thread, so the pool task gets a fixed string.
            String content = String.valueOf(fragment.albumNameInput.getText());
            // The high-priority pool runs si_2 with 1, the fragment and the name.
            ThreadPools.highPriorityExecutor.execute(new si_2(1, fragment, content));
        }
    }
}
