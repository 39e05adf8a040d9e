/*
 * Passes a batch of entries to CloudEntryApi.deleteEntryList on the shared pool and reports to a
 * CloudDriveLoadCallback on the main thread. The parent id goes as a string, together with the
 * entries and source id lists. The lists are raw types and are passed along unchanged, so their
 * element types are whatever deleteEntryList expects.
 */
package app.cloud.transfer;

import app.log.MainThreadPoster;
import app.task3.CloudDriveLoadCallback;
import app.task3.ReplyRunnable;
import cloud.CloudEntryApi;
import errors.ClientException2;
import runnables.ErrorRunnable;

import java.util.List;

public final class MoveEntryListTask implements Runnable {
    public final CloudApiController controller;
    public final String parentId;
    public final List entries;
    public final List sourceIds;
    public final CloudDriveLoadCallback callback;

    public MoveEntryListTask(CloudApiController controller,
                             String parentId,
                             List entries,
                             final List sourceIds,
                             final CloudDriveLoadCallback callback) {
        this.controller = controller;
        this.parentId = parentId;
        this.entries = entries;
        this.sourceIds = sourceIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String parentId = this.parentId;
        final List entries = this.entries;
        final List sourceIds = this.sourceIds;
        final CloudDriveLoadCallback callback = this.callback;
        try {
            // Success is posted as ReplyRunnable with 1. A ClientException2 is logged with the
            // text Move entry list and posted as ErrorRunnable with 3.
            CloudEntryApi.deleteEntryList(controller.context, parentId, entries, sourceIds);
            postSuccess(callback);
        } catch(ClientException2 e) {
            CloudApiController.LOG.error("Move entry list, e : " + e, null);
            postFailure(callback, e);
        }
    }

    private static void postSuccess(CloudDriveLoadCallback callback) {
        MainThreadPoster.post(new ReplyRunnable(callback, 1));
    }

    private static void postFailure(CloudDriveLoadCallback callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new ErrorRunnable(3, callback, e));
    }
}
