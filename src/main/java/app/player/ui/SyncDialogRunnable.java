/*
 * Closes the subtitle sheet and opens the subtitle sync dialog, starting from a given offset. It
 * walks from the sheet's callback to the owning FullScreenVideoController and that controller's
 * host fragment. It stops with a log line if the fragment is detached, if the sheet tracked as
 * optionsSheet is still added, or if no subtitle controller can be reached. Otherwise it hides
 * visible controls, cancels any pending auto-hide, builds the dialog, and records it as
 * optionsSheet before showing it as a child fragment.
 */
package app.player.ui;

import androidx.fragment.app.Fragment;

import app.player.dialogs.SubtitleSyncDialog;
import app.subtitle2.SubtitleController;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerCallbackAdapter;
import app.videoplayer.PresenterHolder;
import app.videoplayer.PlayerUiCallback;

public final class SyncDialogRunnable implements Runnable {
    public final SubtitleSheetView dialog;
    public final float offset;

    public SyncDialogRunnable(SubtitleSheetView dialog, float offset) {
        this.dialog = dialog;
        this.offset = offset;
    }
    @Override
    public final void run() {
        SubtitleSheetView dialog = this.dialog;
        // The sheet is dismissed before any check, so it closes even when the sync dialog never
        // opens.
        dialog.dismiss();

        // Now open the sync dialog with current offset
        SubtitleSheetView.SubtitleSheetCallback callback = dialog.callback;
        if (callback != null) {
            // The callback must be a PlayerCallbackAdapter; any other implementation throws
            // ClassCastException here.
            PlayerCallbackAdapter parent = (PlayerCallbackAdapter) callback;

            FullScreenVideoController controller = parent.owner;
            Fragment fragment = controller.fragmentHolder;

            // Check if fragment is still valid
            if (fragment.getContext() == null || !fragment.isAdded()) {
                FullScreenVideoController.logger.error("Cannot show sync dialog: fragment context is null or not added", null);
            } else {
                // Check if sync dialog is already showing
                Fragment existingDialog = controller.optionsSheet;
                if (existingDialog != null && existingDialog.isAdded()) {
                    FullScreenVideoController.logger.debug("Sync dialog already showing, skip");
                } else {
                    if (controller.controlsVisible) {
                        controller.hideControllers(true);
                    }

                    controller.cancelPendingHide();
                    PlayerUiCallback uiCallback = controller.callback;
                    SubtitleController subtitleController = null;
                    if (uiCallback != null) {
                        subtitleController = uiCallback.owner.subtitleController;
                    }
                    if (subtitleController == null) {
                        FullScreenVideoController.logger.error("Cannot show sync dialog: subtitle controller is null", null);
                    } else {
                        SubtitleSyncDialog syncDialog = new SubtitleSyncDialog();
                        // Both offsets get the same value, so the dialog starts with its current
                        // offset equal to its initial one; for example, 1.5 becomes both.
                        syncDialog.syncOffset = offset;
                        syncDialog.initialOffset = offset;
                        controller.optionsSheet = syncDialog;
                        syncDialog.subtitleController = subtitleController;
                        PresenterHolder holder = new PresenterHolder(parent);
                        syncDialog.playerHolder = holder;
                        syncDialog.show(fragment.getChildFragmentManager(), "SubtitleSyncDialog");
                    }
                }
            }
        }
    }
}
