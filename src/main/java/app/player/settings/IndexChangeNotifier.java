/*
 * Tells every page callback that the previous item closed. Unlike the load notices, this has no
 * index check: the old index is reported even if the current item has changed again.
 */
package app.player.settings;

/**
 * Posted on the main thread when a new item is loaded while another was playing: the pages are
 * told the old one is closed.
 */
public final class IndexChangeNotifier implements Runnable {
    public final VideoPlayerController.LoadVideoTask task;
    public final int oldIndex;

    public IndexChangeNotifier(VideoPlayerController.LoadVideoTask task, int oldIndex) {
        this.task = task;
        this.oldIndex = oldIndex;
    }

    @Override
    public void run() {
        VideoPlayerController controller = task.playerRef.get();
        if (controller == null || controller.destroyed) {
            return;
        }
        // Null entries in uiCallbacks are skipped rather than removed.
        for (PageCallback callback : controller.uiCallbacks) {
            if (callback != null) {
                callback.onVideoClosed(oldIndex);
            }
        }
    }
}
