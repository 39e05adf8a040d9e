/*
 * Holds only the Listener interface. Every callback has an empty default, so an implementer
 * overrides just the events it wants.
 */
package strings;

/**
 * The player's events.
 */
public final class PlayerEvents {
    private PlayerEvents() {
    }

    /** Told of the player's changes; each method does nothing unless overridden. */
    public interface Listener {
        default void onIsLoadingChanged(boolean isLoading) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onTracksUpdated(Object tracks) {
        }

        default void onMediaDetailsChanged(MediaDetails details) {
        }

        default void onValueChanged(Object value) {
        }
    }
}
