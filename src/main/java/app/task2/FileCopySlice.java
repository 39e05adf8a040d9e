/*
 * Progress callback that publishes offset plus copied bytes against a fixed total through
 * FileTransferTask's throttled publisher, using weight truncated to a long as the first value and
 * ignoring the per-call total; it never reports cancellation.
 */
package app.task2;

import app.log.ProgressCallback;

public final class FileCopySlice implements ProgressCallback {

    public final FileTransferTask owner;
    public final float weight;
    public final long offset;
    public final long total;

    public FileCopySlice(FileTransferTask owner, float weight, long offset, long total) {
        this.owner = owner;
        this.weight = weight;
        this.offset = offset;
        this.total = total;
    }

    @Override
    public final void onProgress(long copied, long ignoredTotal) {
        Long[] progress = new Long[3];
        progress[0] = (long) weight;
        progress[1] = offset + copied;
        progress[2] = total;

        owner.publishThrottledProgress(progress);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }
}
