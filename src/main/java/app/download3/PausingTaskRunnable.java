/*
 * Posted by DownloaderCallbackImpl.onWaiting after it handles state 6; when run, it removes that
 * task's download notification through DownloadNotifier.
 */
package app.download3;

import notification.DownloadNotifier;

public final class PausingTaskRunnable implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public PausingTaskRunnable(DownloaderCallbackImpl owner, long taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadNotifier.cancelNotification(owner.appContext, taskId);
    }
}
