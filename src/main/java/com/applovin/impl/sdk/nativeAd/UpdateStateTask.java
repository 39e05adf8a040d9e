/*
 * One timer tick that asks a VideoPlayerController to refresh from its player, for kind 1 only.
 */
package com.applovin.impl.sdk.nativeAd;

import app.player.settings.VideoPlayerController;

/**
 * One tick of the controller's progress timer (kind 1), run on the main thread: the state,
 * position and buffer are read from the player.
 */
public final class UpdateStateTask implements Runnable {
    public final VideoPlayerController controller;
    public final int kind;

    public UpdateStateTask(VideoPlayerController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A destroyed controller is skipped, so a tick queued before destruction does nothing.
        if (kind == 1 && !controller.destroyed) {
            controller.updateStateFromVideoPlayer();
        }
    }
}
