// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.player.dialogs.SubtitleSyncDialog;

/**
 * Runnable pairing a target with a kind code. Its run acts only for kind 3, where target must be a
 * SubtitleSyncDialog, and returns at once for any other kind.
 */
public final class rh_2 implements Runnable {
    public final Object target;
    public final int kind;

    public rh_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The last sync offset set within the debounce time is saved for the video.
                SubtitleSyncDialog dialog = (SubtitleSyncDialog) target;
                // NaN in pendingOffset means no offset is waiting, so nothing is saved. A dialog
                // without a controller is skipped as well.
                if (dialog.subtitleController != null && !Float.isNaN(dialog.pendingOffset)) {
                    dialog.subtitleController.saveSyncOffset(dialog.pendingOffset);
                }
                return;
            }
            default:
                return;
        }
    }
}
