/*
 * Follows the same drag flow as the bounded listener but without A-B clamping. Dragging updates
 * the time labels from progress seconds times 1000. Touching down and releasing toggle parent
 * interception and isSeeking, and release seeks the controller to the thumb's whole-second
 * position.
 */
package app.videoplayer;

import android.view.ViewParent;
import android.widget.SeekBar;

import app.capture.VideoPlayerUtils;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;

/** Seek bar listener; progress is in seconds, positions in milliseconds. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoBottomBar player;

    public SeekBarListener(VideoBottomBar player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the labels; changes from setProgress arrive with fromUser false.
        if (!fromUser) return;
        VideoBottomBar bar = player;
        if (bar.totalDuration <= 0) return;
        Logger2 utilsLogger = VideoPlayerUtils.LOG;
        // Example: progress 90 becomes 90000 ms; using 1000L keeps the multiplication in long.
        long currentMs = progress * 1000L;
        bar.updateCurrentTime(currentMs);
        bar.updateIndexText(currentMs, bar.totalDuration);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keep all parents from intercepting touches while dragging
        ViewParent parent = seekBar.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
        // The flag stays true until a release that sends no seek, or until SeekFinishCallback
        // runs.
        player.isSeeking = true;
        long totalMs = player.totalDuration;
        // A zero or negative duration skips the index text, but the drag is still marked.
        if (totalMs > 0) {
            int progressSec = seekBar.getProgress();
            Logger2 utilsLogger = VideoPlayerUtils.LOG;
            long currentMs = progressSec * 1000L;
            player.updateIndexText(currentMs, totalMs);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Let the parents intercept touches again
        ViewParent parent2 = seekBar.getParent();
        while (parent2 != null) {
            parent2.requestDisallowInterceptTouchEvent(false);
            parent2 = parent2.getParent();
        }
        VideoBottomBar bottomBar = player;
        // Hidden on every release, even when no seek is sent.
        bottomBar.hideProgressText();
        long total = bottomBar.totalDuration;
        if (total > 0) {
            int progressSec = seekBar.getProgress();
            Logger2 utilsLogger = VideoPlayerUtils.LOG;
            long seekToMs = progressSec * 1000L;
            VideoPlayerController ctrl = bottomBar.getPlaybackInfo();
            // No controller means no completion callback, so the flag is cleared here to keep it
            // from staying set.
            if (ctrl == null) {
                bottomBar.isSeeking = false;
            } else {
                // SeekFinishCallback clears isSeeking once the controller reports the outcome.
                ctrl.seekWithCallback(seekToMs, new SeekFinishCallback(this, seekToMs));
            }
        } else {
            bottomBar.isSeeking = false;
        }
    }
}
