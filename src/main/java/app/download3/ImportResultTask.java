/*
 * Reports an import's outcome on the listener. Any success counts as success, so 1 of 3 files
 * calls onSuccess(null); only zero successes calls onFailure with ClientException2(10).
 */
package app.download3;

import app.clouddownload.CompleteCallback;
import errors.ClientException2;
import app.startup.CommonAppDelegate;
import app.startup.TaskListenerAdapter;

public final class ImportResultTask implements Runnable {

    public final TaskListenerAdapter callback;
    public final int successCount;
    public final int totalCount;

    public ImportResultTask(TaskListenerAdapter callback, int successCount, int totalCount) {
        this.callback = callback;
        this.successCount = successCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        // The listener on callback must be non-null, as it is called in both branches.
        CompleteCallback listener = callback.listener;
        CommonAppDelegate.LOG.debug("create result:success:" + successCount + ",allFileCount" + totalCount);
        if (successCount > 0) {
            listener.onSuccess(null);
        } else {
            listener.onFailure(new ClientException2(10));
        }
    }
}
