/*
 * Moves the state to Loading for an item, but only if that item is still current when the task
 * runs on the main thread.
 */
package app.player.settings;

import app.player.model.PlaybackState;

/**
 * Posted on the main thread when an item starts loading: the state becomes Loading.
 */
public final class EnabledCallback implements Runnable {
    public final VideoPlayerController.LoadVideoTask task;
    public final int newIndex;

    public EnabledCallback(VideoPlayerController.LoadVideoTask task, int newIndex) {
        this.task = task;
        this.newIndex = newIndex;
    }

    @Override
    public void run() {
        // playerRef may no longer hold the controller by the time this runs, hence the null check.
        VideoPlayerController controller = task.playerRef.get();
        // Example: posted for item 3 while the user has moved to 4, so the check skips and no
        // Loading state is reported for the wrong item.
        if (controller == null || controller.destroyed || controller.currentIndex != newIndex) {
            return;
        }
        controller.updatePlaybackState(PlaybackState.Loading, false);
    }
}
