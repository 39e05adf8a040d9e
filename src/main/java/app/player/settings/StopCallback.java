/*
 * Marks the player Released after a successful stop. A failed stop leaves the state alone, and no
 * current player check is made.
 */
package app.player.settings;

import app.player.model.PlaybackState;

/**
 * Result of stopping the current player: once it stopped, the state becomes Released.
 */
public final class StopCallback {
    public final VideoPlayerController controller;

    public StopCallback(VideoPlayerController controller) {
        this.controller = controller;
    }

    public void onResult(boolean success) {
        if (success) {
            controller.updatePlaybackState(PlaybackState.Released, false);
        }
    }
}
