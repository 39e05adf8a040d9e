/*
 * Passes a remote player's buffered position to every UI callback registered on a
 * VideoPlayerController. Results are dropped when the controller is destroyed, the query failed or
 * the value is null.
 */
package com.applovin.impl.sdk.nativeAd;

import app.player.settings.PageCallback;
import app.player.settings.VideoPlayerController;
import app.videoplayer.Callback;

/**
 * Receives the buffered position (ms) from a remote player and shows it.
 */
public final class AdStateListener implements Callback<Integer> {
    public final VideoPlayerController controller;

    public AdStateListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Integer bufferMsec, boolean isSuccessfully) {
        // Unlike the position results, nothing is stored on the controller; the value is only
        // passed on.
        if (controller.destroyed || !isSuccessfully || bufferMsec == null) {
            return;
        }
        for (PageCallback callback : controller.uiCallbacks) {
            // Null entries in uiCallbacks are skipped.
            if (callback != null) {
                callback.onBufferChanged(bufferMsec);
            }
        }
    }
}
