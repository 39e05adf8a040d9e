/*
 * Bundles play-when-ready, playback state, loading and the chosen tracks into one object whose
 * fields cannot be reassigned, so listeners all read the same set.
 */
package app.bridge;

import media.Tracks;

/**
 * The player's state at one moment, as handed to its listeners.
 */
public final class PlayerStateSnapshot {
    public final boolean playWhenReady;
    public final int playbackState;
    public final boolean loading;
    public final TrackSelectorResult trackSelectorResult;

    /**
     * Stores the arguments exactly as given; none is checked, so trackSelectorResult may be null.
     */
    public PlayerStateSnapshot(boolean playWhenReady, int playbackState, boolean loading, TrackSelectorResult trackSelectorResult) {
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        this.loading = loading;
        this.trackSelectorResult = trackSelectorResult;
    }

    /** The tracks the track selector chose. */
    public static final class TrackSelectorResult {
        public final Tracks tracks;

        public TrackSelectorResult(Tracks tracks) {
            this.tracks = tracks;
        }
    }
}
