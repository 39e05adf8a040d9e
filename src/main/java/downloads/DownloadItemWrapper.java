/*
 * Pairs a download task with mutable retry bookkeeping for the downloading list.
 */
package downloads;

import com.drasavik.main.business.download.model.DownloadTaskData;

/**
 * A download task as the downloading list shows it, with how often it was retried.
 */
public final class DownloadItemWrapper {
    public final DownloadTaskData taskData;
    /**
     * Starts at 0; nothing in this class raises it or sets the limit flag.
     */
    public int retryCount;
    /** No more automatic retries are made for the task. */
    public boolean retryLimitReached;

    public DownloadItemWrapper(DownloadTaskData taskData) {
        this.taskData = taskData;
    }
}
