package stats;

/**
 * Told of playback statistics.
 */
public interface StatsListener {
}
