/*
 * Progress callback for one file in FileTransferTask that turns per-file copied bytes into overall
 * bytes: it adds doneBytes, the size of files already moved, and publishes index, overall bytes
 * and totalBytes through the owner's throttled publisher. It never reports cancellation.
 */
package app.task2;

import app.log.ProgressCallback;

import java.util.ArrayList;

public final class FileCopyProgress implements ProgressCallback {

    public final FileTransferTask owner;
    public final float index;
    public final ArrayList files;
    public final long doneBytes;
    public final long totalBytes;

    public FileCopyProgress(FileTransferTask owner, float index, ArrayList files, long doneBytes, long totalBytes) {
        this.owner = owner;
        this.index = index;
        this.files = files;
        this.doneBytes = doneBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void onProgress(long copied, long total) {
        // For example, doneBytes 5,000 and copied 1,200 publishes 6,200 of totalBytes.
        long progressSize = doneBytes + copied;
        FileTransferTask.LOG.debug("currentIndex = " + index + " allFileCount = " + files.size() + " progress = "
                + String.valueOf(progressSize) + " totalSize = " + String.valueOf(totalBytes));

        Long[] progress = new Long[3];
        progress[0] = (long) index;
        progress[1] = progressSize;
        progress[2] = totalBytes;

        owner.publishThrottledProgress(progress);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }
}
