/*
 * Holds no state and cannot be created; it only encloses the listener interface below.
 */
package media.player;

/**
 * The player's playback and the listeners told of its changes.
 */
public final class PlaybackController {
    private PlaybackController() {
    }

    /** Told when the player's output host changes. */
    public interface PlayingListener {
        /**
         * The empty default lets implementers ignore host changes they do not need.
         */
        default void onHostChanged(ActionHost host) {
        }
    }
}
