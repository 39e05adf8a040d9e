// Part of the media player library that the app merged into itself (its own build is not in the
// tree): only the members the app's merged runnables call.
package player;

import playback.PlaybackEngine;

/** Passes a player part's errors to the engine through its relay. */
public final class ErrorNotifier {
    /**
     * The relay of one engine. The notifier reaches the engine only through it, by way of its
     * outer field.
     */
    public final PlaybackEngine.EventRelay listener;

    /**
     * The relay is stored as given, without any check.
     */
    public ErrorNotifier(PlaybackEngine.EventRelay listener) {
        this.listener = listener;
    }
}
