/*
 * Runnable that calls onSleepTimerFired on its VideoPlayerController only when built with kind 2.
 * Any other kind makes run() a no-op, so the kind chosen at posting time decides whether the timer
 * has any effect.
 */
package com.applovin.impl.sdk;

import app.player.settings.VideoPlayerController;

/**
 * Runs on the controller's handler when the sleep timer is due (kind 2): playback is stopped.
 */
public final class SleepTimerTask implements Runnable {
    public final VideoPlayerController controller;
    public final int kind;

    public SleepTimerTask(VideoPlayerController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            controller.onSleepTimerFired();
        }
    }
}
