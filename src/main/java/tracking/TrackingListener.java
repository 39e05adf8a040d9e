package tracking;

/**
 * Told of the player's analytics events.
 */
public interface TrackingListener {

    /** When an event happened in the playback. */
    final class Moment {
    }
}
