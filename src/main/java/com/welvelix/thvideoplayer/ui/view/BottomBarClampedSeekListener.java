/*
 * Keeps a user's drag on the bottom-bar seek bar inside a clip segment and forwards it to the
 * full-screen controller. Progress is in whole seconds, and each handler multiplies it by 1000 to
 * get milliseconds. onProgressChanged clamps the position, then updates the cover view's seek
 * label, the controller's seekPositionMs and onProgressTuning. Drag start and end block and then
 * restore touch interception by every ancestor, and report onDragStart and onDragEnd.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.view.ViewParent;
import android.widget.SeekBar;

import app.log.Logger2;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;

import app.capture.VideoPlayerUtils;

public final class BottomBarClampedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoBottomBarView bottomBar;

    public BottomBarClampedSeekListener(VideoBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, including the clamp below, arrive with fromUser false,
        // so they skip this block and do not recurse.
        if (fromUser) {
            Logger2 playerLog = VideoPlayerUtils.LOG;
            long positionMs = progress * 1000L;

            // 限制在片段起止范围内
            long segmentStartMs = bottomBar.segmentStartMs;
            // A negative bound means there is no segment, so clamping needs both bounds at zero or
            // more. Example: bounds 10000 to 20000 ms and progress 25 give 25000 ms, above the
            // end, so the thumb moves back and 20000 ms is reported.
            if (segmentStartMs >= 0L) {
                long segmentEndMs = bottomBar.segmentEndMs;
                if (segmentEndMs >= 0L) {
                    if (positionMs < segmentStartMs) {
                        seekBar.setProgress(VideoPlayerUtils.getClampedSeconds(segmentStartMs, bottomBar.duration));
                        positionMs = bottomBar.segmentStartMs;
                    } else if (positionMs > segmentEndMs) {
                        seekBar.setProgress(VideoPlayerUtils.getClampedSeconds(segmentEndMs, bottomBar.duration));
                        positionMs = bottomBar.segmentEndMs;
                    }
                }
            }

            VideoBottomBarView.ProgressCallback callback = bottomBar.progressCallback;
            if (callback != null) {
                // Any callback other than a FullScreenVideoController.BottomBarCallback throws
                // ClassCastException here.
                FullScreenVideoController widgets = ((FullScreenVideoController.BottomBarCallback) callback).outer;
                VideoCoverView coverView = widgets.coverView;
                // Narrowed through int, the same way as the values passed to onDragStart and
                // onDragEnd.
                long seekMs = (int) positionMs;
                coverView.seekLabel = coverView.formatSeekLabel(seekMs);
                coverView.showSeekLabel(true);
                widgets.seekPositionMs = seekMs;
                PlayerUiCallback playerUiCallback = widgets.callback;
                if (playerUiCallback != null) {
                    playerUiCallback.onProgressTuning(seekMs);
                }
            }

        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every ancestor is told not to intercept, so no scrolling parent takes over the gesture
        // mid-drag.
        ViewParent parent = seekBar.getParent();

        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }

        VideoBottomBarView.ProgressCallback trackingStartCallback = this.bottomBar.progressCallback;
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
            // Hands touch interception back to the ancestors once the drag ends.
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
