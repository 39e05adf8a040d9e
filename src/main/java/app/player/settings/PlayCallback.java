/*
 * Ends the opening of an item. Success starts playback, telling the controller to resume when
 * resumePosition is above zero; failure sets Error. Results of superseded loads are dropped.
 */
package app.player.settings;

import app.player.model.PlaybackState;

/**
 * Result of opening an item on the current player: on success playback starts (from the stored
 * position when there is one), otherwise the state becomes Error.
 */
public final class PlayCallback implements app.videoplayer.PlayingStateCallback {
    public final VideoPlayerController.LoadVideoTask task;
    public final int resumePosition;

    public PlayCallback(VideoPlayerController.LoadVideoTask task, int resumePosition) {
        this.task = task;
        this.resumePosition = resumePosition;
    }

    /** A seek that ends the opening reports the same way. */
    @Override
    public void onPlayingChanged(boolean playing) {
        onResult(playing);
    }

    public void onResult(boolean success) {
        VideoPlayerController controller = task.playerRef.get();
        // Example: the task carries generation 5 but a newer load raised loadGeneration to 6, so
        // this stale result changes nothing.
        if (controller == null || controller.destroyed || controller.loadGeneration != task.generation) {
            return;
        }
        if (success) {
            // resumePosition 0 starts from the beginning; any positive value resumes.
            controller.onVideoStartPlaying(resumePosition > 0);
        } else {
            controller.updatePlaybackState(PlaybackState.Error, false);
        }
    }
}
