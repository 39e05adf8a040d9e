/*
 * Refreshes the cast seek bar and current-time label from a position given in seconds, and logs
 * the computed percent.
 */
package app.ui.listeners;

import app.capture.VideoPlayerUtils;
import app.server.CastControl;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class UpdateProgressRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final float seconds;

    public UpdateProgressRunnable(CastWebVideoActivity activity, float seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        CastWebVideoActivity self = activity;
        // seconds is converted to milliseconds, so 12.5 becomes 12500. That value is passed first
        // and currentPositionMs second to get the percent.
        int progress = VideoPlayerUtils.getPlayProgressPercent(
                (long) (seconds * 1000.0F), self.currentPositionMs);
        CastWebVideoActivity.LOG.info(" playProgress: " + progress);
        self.progressSeekBar.setProgress(progress);
        self.currentTimeView.setText(CastControl.formatTime(seconds));
    }
}
