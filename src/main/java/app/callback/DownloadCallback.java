/*
 * A base listener with empty hooks, so a subclass overrides only the download events it needs;
 * each hook receives the task it concerns.
 */
package app.callback;

import download.model.VideoTaskItem;

/**
 * Hears what the video downloader does with a task. Each step does nothing unless a subclass
 * overrides it.
 */
public abstract class DownloadCallback {

    public void onDownloadStart(VideoTaskItem task) {
    }

    public void onDownloadProgress(VideoTaskItem task) {
    }

    public void onDownloadPause(VideoTaskItem task) {
    }

    public void onDownloadError(VideoTaskItem task) {
    }

    public void onDownloadSuccess(VideoTaskItem task) {
    }
}
