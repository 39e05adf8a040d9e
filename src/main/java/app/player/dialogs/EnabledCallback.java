/*
 * Declares a source for the total duration and the current position of playback, each as a long.
 */
package app.player.dialogs;

public interface EnabledCallback {
    long getDuration();
    long getCurrentPosition();
}
