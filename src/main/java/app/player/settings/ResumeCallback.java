/*
 * Applies the outcome of a resume call. Results from a player that is no longer current are
 * dropped first, whatever they say. Success clears pausedByUser and sets Playing. Failure stops
 * the progress timer but leaves the state unchanged.
 */
package app.player.settings;

import app.player.model.PlaybackState;
import app.videoplayer.VideoPlayerControl;

/**
 * Result of resuming the current player: the state becomes Playing; a failed resume stops the
 * progress timer again.
 */
public final class ResumeCallback {
    public final VideoPlayerController controller;
    public final VideoPlayerControl player;
    public final boolean isCompactMode;
    public final boolean pauseInForeground;

    public ResumeCallback(VideoPlayerController controller, VideoPlayerControl player,
                          boolean isCompactMode, boolean pauseInForeground) {
        this.controller = controller;
        this.player = player;
        this.isCompactMode = isCompactMode;
        this.pauseInForeground = pauseInForeground;
    }

    public void onResult(boolean success) {
        // Checked before success, unlike PauseRequest, so even a failure from an old player leaves
        // the timer running.
        if (controller.getCurrentPlayer() != player) {
            return;
        }
        if (success) {
            controller.pausedByUser = false;
            controller.updatePlaybackState(PlaybackState.Playing, false);
        } else {
            controller.stopProgressTimer();
        }
    }
}
