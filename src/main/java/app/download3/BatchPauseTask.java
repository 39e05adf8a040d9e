/*
 * Calls setTaskState with false for each given task id in order, then refreshes the list once
 * after the loop; an empty array only triggers the refresh.
 */
package app.download3;

public final class BatchPauseTask implements Runnable {

    public final DownloadManager2 manager;
    public final long[] taskIds;

    public BatchPauseTask(DownloadManager2 manager, long[] taskIds) {
        this.manager = manager;
        this.taskIds = taskIds;
    }

    @Override
    public final void run() {
        DownloadManager2 manager = this.manager;
        for (long taskId : taskIds) {
            manager.setTaskState(taskId, false);
        }
        manager.refreshList();
    }
}
