/*
 * Runnable that dismisses the download notification for one task id, using the manager's
 * application context.
 */
package app.download3;

import notification.DownloadNotifier;

public final class CacheCleanupTask implements Runnable {

    public final DownloadManager2 manager;
    /**
     * Id of the task whose notification is dismissed.
     */
    public final long taskId;

    public CacheCleanupTask(DownloadManager2 manager, long taskId) {
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadNotifier.dismissNotification(manager.appContext, taskId);
    }
}
