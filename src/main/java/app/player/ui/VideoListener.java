/*
 * Callback pairs a PlaybackInfo action with an int state, and getState lets the view read the
 * player's current state back.
 */
package app.player.ui;

import app.player.model.PlaybackInfo;

/** Hands a video view's state changes to its callback, while one is set. */
public final class VideoListener {
    /** Told of a state change of the player, together with the player's current state. */
    public interface Callback {
        void onStateChanged(PlaybackInfo info, int state);

        int getState();
    }

    public Callback callback;
}
