// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.adview;

import android.content.res.ColorStateList;

import app.ui.dialog.RenameDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * A Runnable that, for kind 1, tints a RenameDialogFragment's name field red; other kinds do
 * nothing.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A blank name in the rename dialog: the field turns to the error colour and the
                // dialog stays open for another try.
                RenameDialogFragment dialog = (RenameDialogFragment) target;
                // Skips when the fragment has no Context (it is detached) or the field isn't set.
                // A post that arrives after the dialog has gone has no effect, and requireContext
                // can't throw.
                if (dialog.getContext() != null && dialog.nameInput != null) {
                    // ColorStateList.valueOf gives one colour for every state, so the field stays
                    // red whether focused or not.
                    dialog.nameInput.setBackgroundTintList(ColorStateList.valueOf(dialog.requireContext().getColor(R.color.red)));
                }
                break;
            }
            default:
                break;
        }
    }
}
