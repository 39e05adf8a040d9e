/*
 * Announces the newly loaded item to every page with its title and index, unless the controller is
 * gone or the index no longer fits the adapter.
 */
package app.player.settings;

/**
 * Posted on the main thread when an item starts loading: the pages are given its title and index.
 */
public final class SelectedIndexNotifier implements Runnable {
    public final VideoPlayerController.LoadVideoTask task;
    public final int newIndex;

    public SelectedIndexNotifier(VideoPlayerController.LoadVideoTask task, int newIndex) {
        this.task = task;
        this.newIndex = newIndex;
    }

    @Override
    public void run() {
        VideoPlayerController controller = task.playerRef.get();
        // The adapter may have shrunk since posting: with 3 items, newIndex 3 stops here before
        // getName could fail.
        if (controller == null || controller.destroyed || controller.videoAdapter == null
                || newIndex < 0 || newIndex >= controller.videoAdapter.getCount()) {
            return;
        }
        // Fetched once and shared by all callbacks.
        String title = controller.videoAdapter.getName(newIndex);
        for (PageCallback callback : controller.uiCallbacks) {
            if (callback != null) {
                callback.onTitleChanged(title);
                callback.onVideoOpened(newIndex);
            }
        }
    }
}
