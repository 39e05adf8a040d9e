package app.startup;

import app.clouddownload.CompleteCallback;

import app.download4.DownloadCallbacks;

/**
 * Task completion callback adapter.
 * Bridges the external {@link CompleteCallback}
 * with the internal {@link DownloadCallbacks} contract.
 */
public final class TaskListenerAdapter implements DownloadCallbacks {

    // External task completion callback
    public final CompleteCallback listener;

    /**
     * Wraps the listener given to CloudFileImportTask and is passed to ImportFilesWithCallbackTask
     * as its callbacks.
     */
    public TaskListenerAdapter(CompleteCallback listener) {
        this.listener = listener;
    }
}
