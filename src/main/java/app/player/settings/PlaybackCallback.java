/*
 * The page's side of playback. The controller asks it for pause state and play handling, and
 * reports list restarts, track changes and stops to it.
 */
package app.player.settings;

/**
 * What the video player controller asks of the page that owns the playback: whether it is paused,
 * whether it takes a play request (on a cast device), and the play list events.
 */
public interface PlaybackCallback {
    boolean isPaused();

    boolean handlePlayRequest(int index);

    void onPlaylistRestart();

    void onTrackChanged(int oldIndex, int newIndex);

    void onPlaybackStopped();
}
