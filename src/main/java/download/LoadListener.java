/*
 * Callback from the loader that files each loaded item into the task's store map.
 */
package download;

import app.videodownload.VideoDownloadManager;
import download.model.VideoTaskItem;

/**
 * Takes a saved video download once the local loader has read it, and keeps it by its URL.
 */
public final class LoadListener {
    public final VideoDownloadManager.LoadTask task;

    public LoadListener(VideoDownloadManager.LoadTask task) {
        this.task = task;
    }

    public void onLoaded(VideoTaskItem item) {
        // Items are keyed by URL, so a second item with the same URL replaces the first.
        task.store.items.put(item.url, item);
    }
}
