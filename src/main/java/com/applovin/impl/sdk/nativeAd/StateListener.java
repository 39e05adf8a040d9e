/*
 * Handles a remote player's position result. A valid value updates lastKnownPosition, is saved for
 * the current item and is sent to every UI callback as a seek position.
 */
package com.applovin.impl.sdk.nativeAd;

import app.player.settings.PageCallback;
import app.player.settings.VideoPlayerController;
import app.videoplayer.Callback;

/**
 * Receives the playing position from a remote player: it is cached, saved as the item's progress
 * and shown.
 */
public final class StateListener implements Callback<Long> {
    public final VideoPlayerController controller;

    public StateListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Long position, boolean isSuccessfully) {
        if (controller.destroyed || !isSuccessfully || position == null) {
            return;
        }
        controller.lastKnownPosition = position;
        // currentIndex is read when the result arrives, so the position is saved for whichever
        // item is current at that moment.
        controller.savePlayingPosition(controller.currentIndex, position);
        for (PageCallback callback : controller.uiCallbacks) {
            if (callback != null) {
                // The second argument is always false here.
                callback.onSeekPosition(position, false);
            }
        }
    }
}
