/*
 * Applies one subtitle offset step per tap, scaled by the multiplier given at construction. Taps
 * are ignored while a long-press repeat is active.
 */
package app.player.dialogs;

import android.view.View;

public final class OffsetStepClickListener implements View.OnClickListener {
    public final SubtitleSyncDialog dialog;
    public final int offsetMultiplier;

    public OffsetStepClickListener(SubtitleSyncDialog dialog, int i) {
        this.dialog = dialog;
        this.offsetMultiplier = i;
    }

    @Override
    public final void onClick(View view) {
        SubtitleSyncDialog subtitleSyncDialog = this.dialog;
        if (subtitleSyncDialog.repeating) {
            return;
        }
        // The delta is the multiplier times 0.1, so -1 lowers the offset by 0.1 and 1 raises it by
        // 0.1.
        subtitleSyncDialog.adjustOffset(((float) this.offsetMultiplier) * 0.1f);
    }
}
