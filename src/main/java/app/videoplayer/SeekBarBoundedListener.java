/*
 * Drives a bottom bar's seek bar. While the user drags, progress in seconds becomes milliseconds
 * and is clamped into the A-B loop when both points are set. Starting and ending a drag toggle
 * parent touch interception and the bar's isSeeking flag, and release seeks through the playback
 * controller. isSeeking is cleared either at once, when no seek can be made, or later by
 * SeekFinishCallbackB.
 */
package app.videoplayer;

import android.view.ViewParent;
import android.widget.SeekBar;

import app.capture.VideoPlayerUtils;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;

/** Seek bar listener that keeps the position inside the A-B loop range when both points are set. */
public final class SeekBarBoundedListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoBottomBar player;

    public SeekBarBoundedListener(VideoBottomBar player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress calls below report back with fromUser false and stop here, so clamping
        // does not run again on its own updates.
        if (!fromUser) return;
        VideoBottomBar bar = player;
        // Without a positive duration there is nothing to map progress onto.
        if (bar.totalDuration <= 0) return;
        Logger2 utilsLogger = VideoPlayerUtils.LOG;
        // Progress is whole seconds; multiplying by 1000L keeps the product in long.
        long currentMs = progress * 1000L;
        long abPointA = bar.abLoopPointA;
        long abPointB = bar.abLoopPointB;
        // A negative point means unset, and clamping needs both points. Example: A=10000, B=20000,
        // progress 25 gives 25000 ms, which is moved to 20000 and the thumb reset to B's seconds.
        if (abPointA >= 0 && abPointB >= 0) {
            if (currentMs < abPointA) {
                currentMs = abPointA;
                progress = VideoPlayerUtils.getClampedSeconds(abPointA, bar.totalDuration);
                seekBar.setProgress(progress);
            } else if (currentMs > abPointB) {
                currentMs = abPointB;
                progress = VideoPlayerUtils.getClampedSeconds(abPointB, bar.totalDuration);
                seekBar.setProgress(progress);
            }
        }
        // The time label and index text show the clamped position, not the raw thumb position.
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
        // Only onStopTrackingTouch or the seek callback clears this flag.
        player.isSeeking = true;
        long totalMs = player.totalDuration;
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
        // The progress text is hidden on every release, whether or not a seek follows.
        bottomBar.hideProgressText();
        long total = bottomBar.totalDuration;
        if (total > 0) {
            int progressSec = seekBar.getProgress();
            Logger2 utilsLogger = VideoPlayerUtils.LOG;
            long seekToMs = progressSec * 1000L;
            VideoPlayerController ctrl = bottomBar.getPlaybackInfo();
            // With no controller no callback would ever clear the flag, so it is cleared here.
            if (ctrl == null) {
                bottomBar.isSeeking = false;
            } else {
                long abA = bottomBar.abLoopPointA;
                long abB = bottomBar.abLoopPointB;
                // The target is clamped again in milliseconds, so a thumb past a loop point seeks
                // to that exact point rather than to a rounded second.
                if (abA >= 0 && abB >= 0) {
                    if (seekToMs < abA) {
                        seekToMs = abA;
                    } else if (seekToMs > abB) {
                        seekToMs = abB;
                    }
                }
                // SeekFinishCallbackB clears isSeeking and logs once the controller reports the
                // outcome.
                ctrl.seekWithCallback(seekToMs, new SeekFinishCallbackB(this, seekToMs));
            }
        } else {
            bottomBar.isSeeking = false;
        }
    }
}
