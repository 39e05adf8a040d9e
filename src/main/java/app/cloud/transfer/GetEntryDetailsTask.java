/*
 * Looks up the details of one cloud entry on the shared pool and delivers the CloudEntry or the
 * error to the main thread. getFileDetails receives the name before the entry id.
 */
package app.cloud.transfer;

import app.ads.AdEventTask;
import app.log.MainThreadPoster;
import cloud.CloudEntryApi;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import com.moloco.sdk.internal.unity_bridge.internal.d_2;
import errors.ClientException2;

public final class GetEntryDetailsTask implements Runnable {
    public final CloudApiController controller;
    public final long entryId;
    public final String name;
    public final ResultCallback2<CloudEntry> callback;

    public GetEntryDetailsTask(CloudApiController controller,
                               long entryId,
                               final String name,
                               final ResultCallback2<CloudEntry> callback) {
        this.controller = controller;
        this.entryId = entryId;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        final long entryId = this.entryId;
        final String name = this.name;
        final ResultCallback2<CloudEntry> callback = this.callback;
        try {
            // The returned entry is posted as it is, with no null check, through d_2 with 5.
            CloudEntry entry = CloudEntryApi.getFileDetails(controller.context, name, entryId);
            postEntry(callback, entry);
        } catch (ClientException2 e) {
            CloudApiController.LOG.error("Get entry details failed, e : " + e, null);
            postFailure(callback, e);
        }
    }

    /**
     * Both helpers queue the callback work for the main thread through MainThreadPoster, so none
     * of it runs on the pool thread.
     */
    private static void postEntry(final ResultCallback2<CloudEntry> callback,
                              final CloudEntry entry) {
        MainThreadPoster.post(new d_2(5, callback, entry));
    }

    private static void postFailure(final ResultCallback2<CloudEntry> callback,
                                    final ClientException2 e) {
        MainThreadPoster.post(new AdEventTask(7, callback, e));
    }
}
