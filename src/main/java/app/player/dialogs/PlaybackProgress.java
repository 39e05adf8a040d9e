/*
 * Implementations supply both values from whatever is playing the video.
 */
package app.player.dialogs;

/**
 * Where the video being played is and how long it is, in milliseconds.
 */
public interface PlaybackProgress {
    long getCurrentPosition();

    long getDuration();
}
