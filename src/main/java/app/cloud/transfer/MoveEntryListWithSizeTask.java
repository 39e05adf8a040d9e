/*
 * Moves a batch of entries through CloudEntryApi.moveEntryList on the shared pool and reports to a
 * CloudDriveCallback on the main thread. The parent id arrives as a string and the target as a
 * long, along with the entry and target id lists. All of them go straight to the API in that
 * order.
 */
package app.cloud.transfer;

import app.ads.AdActionTask;
import app.log.MainThreadPoster;
import app.task3.CloudDriveCallback;
import cloud.CloudEntryApi;
import com.applovin.impl.mediation.x_2;
import errors.ClientException2;

import java.util.List;

public final class MoveEntryListWithSizeTask implements Runnable {
    public final CloudApiController controller;
    public final String parentId;
    public final List entries;
    public final List targetIds;
    /**
     * A single long kept apart from the targetIds list; both are passed to moveEntryList.
     */
    public final long targetId;
    public final CloudDriveCallback callback;

    public MoveEntryListWithSizeTask(CloudApiController controller,
                                     String parentId,
                                     List entries,
                                     List targetIds,
                                     long targetId,
                                     final CloudDriveCallback callback) {
        this.controller = controller;
        this.parentId = parentId;
        this.entries = entries;
        this.targetIds = targetIds;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String parentId = this.parentId;
        final List entries = this.entries;
        final List targetIds = this.targetIds;
        final long targetId = this.targetId;
        final CloudDriveCallback callback = this.callback;
        try {
            // The callback hears nothing until this blocking call returns or throws. Success is
            // posted through x_2 with 4, and a ClientException2 through AdActionTask with 6.
            CloudEntryApi.moveEntryList(controller.context, parentId, entries, targetIds, targetId);
            postSuccess(callback);
        } catch(ClientException2 e) {
            CloudApiController.LOG.error("Move entry list, e : " + e, null);
            postFailure(callback, e);
        }
    }

    private static void postSuccess(CloudDriveCallback callback) {
        MainThreadPoster.post(new x_2(callback, 4));
    }

    private static void postFailure(CloudDriveCallback callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new AdActionTask(6, callback, e));
    }
}
