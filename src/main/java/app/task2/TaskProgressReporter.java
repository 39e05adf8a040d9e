/*
 * Progress callback for DownloadCopyTask that rescales copied/total into bytes of totalSize and
 * publishes index, scaled bytes and totalSize through the owner's throttled publisher; it reports
 * cancellation from the owner.
 */
package app.task2;

import app.log.ProgressCallback;

public final class TaskProgressReporter implements ProgressCallback {

    public final DownloadCopyTask owner;
    /**
     * Holds the file's loop index from DownloadCopyTask, not a task id.
     */
    public final long taskId;
    public final long totalSize;

    public TaskProgressReporter(DownloadCopyTask owner, long taskId, long totalSize) {
        this.owner = owner;
        this.taskId = taskId;
        this.totalSize = totalSize;
    }

    @Override
    public final void onProgress(long copied, long total) {
        Long[] progress = new Long[3];
        progress[0] = taskId;
        // computed in double so large files don't overflow the product
        progress[1] = (long) (totalSize * 1.0 * copied / total);
        progress[2] = totalSize;

        owner.publishThrottledProgress(progress);
    }

    @Override
    public final boolean isCancelled() {
        return owner.isCancelled();
    }
}
