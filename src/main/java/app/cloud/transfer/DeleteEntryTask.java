/*
 * Deletes one cloud entry on a pool thread and posts the outcome to the main thread. The API
 * receives the name before the entry id. Success posts a DeferredAction built from the callback
 * and 1. A ClientException2 is logged and posted through NotificationClickTask with 2, the
 * callback and the error.
 */
package app.cloud.transfer;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.task3.NotificationClickTask;
import app.videoplayer.DeferredAction;
import cloud.CloudEntryApi;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;

public final class DeleteEntryTask implements Runnable {
    public final CloudApiController controller;
    public final long entryId;
    public final String name;
    public final ResultCallback2<Void> callback;

    public DeleteEntryTask(CloudApiController controller,
                           long entryId,
                           final String name,
                           final ResultCallback2<Void> callback) {
        this.controller = controller;
        this.entryId = entryId;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The fields are copied to locals before the blocking call. The debug log and the success
        // post run only if deleteEntry returns without throwing.
        final long entryId = this.entryId;
        final String name = this.name;
        final ResultCallback2<Void> callback = this.callback;
        final Logger2 logger = CloudApiController.LOG;
        try {
            CloudEntryApi.deleteEntry(controller.context, name, entryId);
            logger.debug("Delete entry success");
            postSuccess(callback);
        } catch(ClientException2 e) {
            logger.error("Delete entry failed, e : " + e, null);
            postFailure(callback, e);
        }
    }

    private static void postSuccess(final ResultCallback2<Void> callback) {
        MainThreadPoster.post(new DeferredAction(callback, 1));
    }

    private static void postFailure(final ResultCallback2<Void> callback,
                                    final ClientException2 e) {
        MainThreadPoster.post(new NotificationClickTask(2, callback, e));
    }
}
