/*
 * Moves one entry to a new parent through CloudEntryApi.moveEntry on the shared pool and reports
 * to a DeleteCallback on the main thread. Unlike the other tasks here, this API call takes the two
 * ids before the context and the name.
 */
package app.cloud.transfer;

import app.log.Logger2;
import app.log.MainThreadPoster;
import ads.async.SuccessRunnable;
import cloud.CloudEntryApi;
import com.applovin.impl.rd_2;
import com.drasavik.main.ui.presenter.DeleteCallback;
import errors.ClientException2;

public final class MoveEntryTask implements Runnable {
    public final CloudApiController controller;
    public final long entryId;
    public final long parentId;
    public final String name;
    public final DeleteCallback callback;

    public MoveEntryTask(CloudApiController controller,
                         long entryId,
                         long parentId,
                         final String name,
                         final DeleteCallback callback) {
        this.controller = controller;
        this.entryId = entryId;
        this.parentId = parentId;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        final long entryId = this.entryId;
        final long parentId = this.parentId;
        final String name = this.name;
        final DeleteCallback callback = this.callback;
        final Logger2 logger = CloudApiController.LOG;
        try {
            // The argument order differs from the constructor's: entryId, then parentId, then the
            // context, then the name.
            CloudEntryApi.moveEntry(entryId, parentId, controller.context, name);
            logger.debug("Move entry success");
            // Success posts SuccessRunnable with 4, the callback and null, so no result from the
            // move reaches the callback. A failure is logged and posted through rd_2 with 3.
            postSuccess(callback);
        } catch(ClientException2 e) {
            logger.error("Move entry failed, e : " + e, null);
            postFailure(callback, e);
        }
    }

    private static void postSuccess(DeleteCallback callback) {
        MainThreadPoster.post(new SuccessRunnable(4, callback, null));
    }

    private static void postFailure(DeleteCallback callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new rd_2(3, callback, e));
    }
}
