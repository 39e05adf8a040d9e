/*
 * Takes a remote player's duration result. Unless the controller is destroyed, the query failed or
 * the value is null, it is stored in lastDuration and handed to each non-null UI callback.
 */
package com.applovin.impl.sdk.nativeAd;

import app.player.settings.PageCallback;
import app.player.settings.VideoPlayerController;
import app.videoplayer.Callback;

/**
 * Receives the item's duration from a remote player: it is cached and shown.
 */
public final class PositionListener implements Callback<Long> {
    public final VideoPlayerController controller;

    public PositionListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Long duration, boolean isSuccessfully) {
        if (controller.destroyed || !isSuccessfully || duration == null) {
            return;
        }
        // Stored before the callbacks run, so a callback that reads lastDuration already sees the
        // new value.
        controller.lastDuration = duration;
        for (PageCallback callback : controller.uiCallbacks) {
            if (callback != null) {
                callback.onPositionChanged(duration);
            }
        }
    }
}
