/*
 * Ends the long-press repeat when the finger lifts or the gesture is cancelled, and restarts the
 * dialog's auto-hide countdown.
 */
package app.player.dialogs;

import android.view.MotionEvent;
import android.view.View;

import app.log.Logger2;

public final class OffsetTouchListener implements View.OnTouchListener {
    public final SubtitleSyncDialog dialog;

    public OffsetTouchListener(SubtitleSyncDialog subtitleSyncDialog) {
        this.dialog = subtitleSyncDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger2 logger = SubtitleSyncDialog.logger;
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; all other events pass through untouched.
        if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
            return false;
        }
        SubtitleSyncDialog subtitleSyncDialog = this.dialog;
        com.applovin.adview.a_2 runnable = subtitleSyncDialog.offsetRunnable;
        if (runnable != null) {
            // Removes the queued repeat runnable from the dialog's handler so it does not run
            // again.
            subtitleSyncDialog.handler.removeCallbacks(runnable);
        }
        subtitleSyncDialog.repeating = false;
        subtitleSyncDialog.repeatStep = 0;
        subtitleSyncDialog.scheduleAutoHide();
        // Always returns false so the button still gets the event for its own click and long-click
        // handling.
        return false;
    }
}
