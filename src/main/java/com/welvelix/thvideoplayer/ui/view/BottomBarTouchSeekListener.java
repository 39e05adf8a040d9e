/*
 * Forwards user drags on the bottom-bar seek bar to the full-screen controller, with no segment
 * limit. Progress is in whole seconds and becomes milliseconds by multiplying by 1000. During a
 * drag, onProgressChanged updates the cover view's seek label, the controller's seekPositionMs and
 * onProgressTuning. Drag start and end block and then restore touch interception by all ancestors,
 * and report onDragStart and onDragEnd.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.view.ViewParent;
import android.widget.SeekBar;

import app.log.Logger2;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;

import app.capture.VideoPlayerUtils;

public final class BottomBarTouchSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoBottomBarView bottomBar;

    public BottomBarTouchSeekListener(VideoBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only finger movement is forwarded. Programmatic setProgress calls arrive with fromUser
        // false. Example: progress 95 becomes 95000 ms.
        if (fromUser) {

            VideoBottomBarView.ProgressCallback callback = this.bottomBar.progressCallback;
            if (callback != null) {
                Logger2 playerLog = VideoPlayerUtils.LOG;
                // The callback must be a FullScreenVideoController.BottomBarCallback, or this cast fails.
                FullScreenVideoController widgets = ((FullScreenVideoController.BottomBarCallback) callback).outer;
                VideoCoverView coverView = widgets.coverView;
                // Narrowed through int, so positions that do not fit in an int wrap before being
                // widened back to long.
                long progressMs = (int) (progress * 1000L);
                coverView.seekLabel = coverView.formatSeekLabel(progressMs);
                coverView.showSeekLabel(true);
                widgets.seekPositionMs = progressMs;
                PlayerUiCallback playerUiCallback = widgets.callback;
                if (playerUiCallback != null) {
                    playerUiCallback.onProgressTuning(progressMs);
                }
            }

        }

    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ViewParent parent = seekBar.getParent();

        // Stops every ancestor from stealing the drag, such as a scrolling container.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }

        VideoBottomBarView.ProgressCallback trackingStartCallback = bottomBar.progressCallback;
        if (trackingStartCallback != null) {
            int progress = seekBar.getProgress();
            Logger2 playerLog = VideoPlayerUtils.LOG;
            trackingStartCallback.onDragStart((int) (progress * 1000L));
        }
    }


    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ViewParent parent = seekBar.getParent();

        while (parent != null) {
            // Restores normal interception once the finger lifts.
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }

        VideoBottomBarView.ProgressCallback trackingStopCallback = this.bottomBar.progressCallback;
        if (trackingStopCallback != null) {
            int progress = seekBar.getProgress();
            Logger2 playerLog = VideoPlayerUtils.LOG;
            trackingStopCallback.onDragEnd((int) (progress * 1000L));
        }

    }
}
