package stats;

/**
 * Told of playback statistics.
 */
public interface StatsListener {

    /** When an event happened in the playback. */
    final class Snapshot {
    }
}
