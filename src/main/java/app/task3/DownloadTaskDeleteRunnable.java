package app.task3;

import app.download3.DownloadManager2;

/**
 * Marks the task with this id opened (its video played) through the shared DownloadManager2 on whichever
 * thread runs it.
 */
public final class DownloadTaskDeleteRunnable implements Runnable {
    public final long taskId;

    public DownloadTaskDeleteRunnable(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        long taskId = this.taskId;
        DownloadManager2.getInstance().markOpened(taskId);
    }
}
