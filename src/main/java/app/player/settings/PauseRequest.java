/*
 * Applies the outcome of a pause call on the main player state. A failed pause, or a result that
 * arrives after the current player changed, is ignored, so the timer keeps running and the state
 * stays as it was.
 */
package app.player.settings;

import app.player.model.PlaybackState;
import app.videoplayer.PlayingStateCallback;
import app.videoplayer.VideoPlayerControl;

/**
 * Result of pausing the current player: once paused, the progress timer stops and the state
 * becomes Pause.
 */
public final class PauseRequest implements PlayingStateCallback {
    public final VideoPlayerController controller;
    public final VideoPlayerControl player;
    public final boolean isCompactMode;
    public final boolean pauseInForeground;

    public PauseRequest(VideoPlayerController controller, VideoPlayerControl player,
                        boolean isCompactMode, boolean pauseInForeground) {
        this.controller = controller;
        this.player = player;
        this.isCompactMode = isCompactMode;
        this.pauseInForeground = pauseInForeground;
    }

    @Override
    public void onPlayingChanged(boolean success) {
        // Comparing by reference drops a late result from a player that has already been replaced,
        // so it cannot pause the new one's state.
        if (!success || controller.getCurrentPlayer() != player) {
            return;
        }
        controller.stopProgressTimer();
        controller.updatePlaybackState(PlaybackState.Pause, false);
    }
}
