/*
 * Starts auto-repeat on a long press. It records the step direction in the dialog, marks the
 * dialog as repeating, and applies the first step through startRepeat.
 */
package app.player.dialogs;

import android.view.View;

public final class OffsetStepLongClickListener implements View.OnLongClickListener {
    public final SubtitleSyncDialog dialog;
    public final int offsetMultiplier;

    public OffsetStepLongClickListener(SubtitleSyncDialog subtitleSyncDialog, int offsetMultiplier) {
        this.dialog = subtitleSyncDialog;
        this.offsetMultiplier = offsetMultiplier;
    }

    @Override
    public final boolean onLongClick(View view) {
        SubtitleSyncDialog subtitleSyncDialog = this.dialog;
        // repeating and repeatStep must be set before startRepeat, which returns without doing
        // anything when repeating is false or the step is 0.
        subtitleSyncDialog.repeating = true;
        subtitleSyncDialog.repeatStep = this.offsetMultiplier;
        subtitleSyncDialog.startRepeat();
        // Returning true consumes the long press.
        return true;
    }
}
