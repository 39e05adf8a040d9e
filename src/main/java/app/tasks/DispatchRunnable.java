/*
 * Runs one UI action on target, choosing by kind. 0 calls InMobiAudio.a, 1 focuses the rename
 * field and asks for the soft keyboard, and 2 clears a file browser's list. Every other value
 * refreshes a sheet's mute icon.
 */
package app.tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.inmobi.ads.InMobiAudio;

import app.player.ui.FileBrowserUpdater;

import app.ui.dialog.RenameDialogFragment;

import preview.SheetHolder;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The Object argument, named kind, is stored as target, and the int argument becomes kind.
     */
    public DispatchRunnable(Object kind, int kindVal) {
        this.kind = kindVal;
        this.target = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                {
                    ((RenameDialogFragment) this.target).nameInput.requestFocus();
                    Context context = ((RenameDialogFragment) this.target).requireContext();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the field was focused first
                        // so the keyboard has a view to attach to.
                        imm.showSoftInput(((RenameDialogFragment) this.target).nameInput, 1);
                    }
                    break;
                }
            case 0:
                InMobiAudio.a((InMobiAudio) this.target);
                break;
            case 2:
                ((FileBrowserUpdater) this.target).updateFileList(null);
                break;
            // Covers 3 and any other kind not listed above.
            default:
                ((SheetHolder) this.target).updateMuteIcon();
                break;
        }
    }
}
