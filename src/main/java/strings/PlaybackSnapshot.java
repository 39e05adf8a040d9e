/*
 * Plain mutable fields: trackSelection, and the tracks inside it, start null until assigned.
 */
package strings;

/**
 * The player's state at one moment, as handed to its listeners.
 */
public class PlaybackSnapshot {
    public int playbackState;
    public boolean isLoading;
    public TrackSelection trackSelection;

    /** The tracks the player selected. */
    public static class TrackSelection {
        public Object tracks;
    }
}
