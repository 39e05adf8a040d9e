// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package app.media;

import app.bridge.t0_2;

/** Holds the audio sink listener that an error posted to the player's thread is handed to. */
public final class ListenerHolder {
    /**
     * Final, so the listener is fixed for the holder's lifetime; a null passed to the constructor
     * is stored as given.
     */
    public final t0_2.b_2 callback;

    public ListenerHolder(t0_2.b_2 callback) {
        this.callback = callback;
    }
}
