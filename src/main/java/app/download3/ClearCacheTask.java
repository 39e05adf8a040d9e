/*
 * Runnable that dismisses the download notification for one task id, using the application context
 * held by its DownloaderCallbackImpl owner.
 */
package app.download3;

import notification.DownloadNotifier;

public final class ClearCacheTask implements Runnable {

    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public ClearCacheTask(DownloaderCallbackImpl owner, long taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadNotifier.dismissNotification(owner.appContext, taskId);
    }
}
