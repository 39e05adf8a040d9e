/*
 * Consumer that takes the cast device's pause answer, updates the controller's play state and
 * forwards a plain boolean to an optional callback. A null answer counts as failure, so the
 * callback always gets true or false, never null. A failed pause leaves the previous play state
 * unchanged.
 */
package com.applovin.impl.privacy.cmp;

import cast2.ThinkCastController;
import codec.TransportState;
import videoplayer.api.Consumer2;

/**
 * The cast device's answer to a pause request: on success the controller's state becomes
 * PAUSED_PLAYBACK; the waiting callback is told either way.
 */
public final class g_2 implements Consumer2<Boolean> {
    public final ThinkCastController controller;
    public final Consumer2 callback;

    public g_2(ThinkCastController controller, Consumer2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean success) {
        boolean paused = success != null && success;
        if (paused) {
            controller.playState = TransportState.PAUSED_PLAYBACK;
        }
        if (callback != null) {
            callback.accept(paused);
        }
    }

    /** The answer given as a plain flag. */
    public void b(boolean success) {
        // The flag is boxed and goes through accept, so both entry points behave the same.
        accept(success);
    }
}
