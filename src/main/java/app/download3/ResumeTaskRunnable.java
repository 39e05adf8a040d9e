/*
 * Runnable that calls setTaskState with true for one task id, the counterpart of BatchPauseTask's
 * false.
 */
package app.download3;

public final class ResumeTaskRunnable implements Runnable {

    public final DownloadManager2 manager;
    public final long taskId;

    public ResumeTaskRunnable(DownloadManager2 manager, long taskId) {
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        manager.setTaskState(taskId, true);
    }
}
