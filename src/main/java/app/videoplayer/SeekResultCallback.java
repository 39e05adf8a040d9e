/*
 * Ignores failed seeks entirely.
 */
package app.videoplayer;

import android.widget.ProgressBar;

import app.capture.VideoPlayerUtils;

/**
 * Applies a successful seek to the bottom bar's position, time text and seek bar.
 */
public final class SeekResultCallback implements PlayingStateCallback {
    public final VideoBottomBar player;
    public final long seekPosition;

    public SeekResultCallback(VideoBottomBar player, long seekPosition) {
        this.player = player;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (!isPlaying) return;
        player.currentPosition = seekPosition;
        player.updateCurrentTime(seekPosition);
        if (player.totalDuration > 0) {
            ProgressBar bar = player.getActiveSeekBar();
            if (bar != null) {
                int max = VideoPlayerUtils.getClampedSeconds(seekPosition, player.totalDuration);
                int barMax = bar.getMax();
                // Progress is the target converted to clamped seconds and capped at the bar's max;
                // a bar whose max is 0 or less gets 0. Example: 125 seconds with max 100 sets 100.
                bar.setProgress(barMax > 0 ? Math.min(max, barMax) : 0);
            }
        }
        player.hideProgressText();
    }
}
