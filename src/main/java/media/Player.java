/*
 * Cannot be instantiated and serves only to name Listener. Every Listener method has a default
 * body, so an implementer overrides only the events it needs.
 */
package media;

import java.util.List;

/**
 * The media player's events.
 */
public final class Player {
    private Player() {
    }

    /** Told of player events; every method does nothing unless overridden. */
    public interface Listener {
        default void onCues(List cues) {
        }

        default void onCues(text.CueGroup cueGroup) {
            // Passes the group's cues on to onCues(List), so an implementer that overrides only
            // the List form receives these calls too. Overriding this form without calling on cuts
            // that link.
            onCues(cueGroup.cues);
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onLoadingChanged(boolean loading) {
        }

        default void onIsLoadingChanged(boolean loading) {
        }

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        default void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        }

        default void onTracksChanged(Tracks tracks) {
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
        }

        default void onRenderedFirstFrame() {
        }

        default void onParametersChanged(playerparams.PlayerParameters parameters) {
        }
    }
}
