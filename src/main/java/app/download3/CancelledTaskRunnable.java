/*
 * Posted by DownloaderCallbackImpl.onCancelled once a task is in state 9; when run, it removes
 * that task's download notification through DownloadNotifier.
 */
package app.download3;

import notification.DownloadNotifier;

public final class CancelledTaskRunnable implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public CancelledTaskRunnable(DownloaderCallbackImpl owner, long taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadNotifier.cancelNotification(owner.appContext, taskId);
    }
}
