/*
 * seekTo takes the position in milliseconds.
 */
package media;

/**
 * A player whose playback can be controlled.
 */
public interface PlaybackControl {
    void play();

    void pause();

    void seekTo(long positionMs);
}
