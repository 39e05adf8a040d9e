/*
 * Turns the boxed result into a plain boolean, reading null as false, and passes it on only for
 * kind 2 with a callback; other kinds and a null callback do nothing.
 */
package app.media;

import app.player.settings.StopCallback;

/**
 * Hands a yes/no result from the cast device to the waiting callback on the player's handler
 * thread (kind 2: the result of stopping, for a StopCallback).
 */
public final class BooleanResultRunnable implements Runnable {
    public final int kind;
    public final Boolean value;
    public final Object callback;

    public BooleanResultRunnable(int kind, Boolean value, Object callback) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = value != null && value;
        if (kind == 2 && callback != null) {
            ((StopCallback) callback).onResult(success);
        }
    }
}
