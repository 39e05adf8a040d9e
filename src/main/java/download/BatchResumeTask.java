/*
 * Resumes a batch of download tasks by calling setTaskState with true for each id, in array order.
 */
package download;

import app.download3.DownloadManager2;

/**
 * Resumes each of the given download tasks.
 */
public final class BatchResumeTask implements Runnable {
    public final DownloadManager2 manager;
    public final long[] taskIds;

    public BatchResumeTask(DownloadManager2 manager, long[] taskIds) {
        this.manager = manager;
        this.taskIds = taskIds;
    }

    @Override
    public final void run() {
        // An empty array resumes nothing; a null array throws.
        for (long taskId : taskIds) {
            manager.setTaskState(taskId, true);
        }
    }
}
