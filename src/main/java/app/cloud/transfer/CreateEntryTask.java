/*
 * Runs CloudEntryApi.createEntry on the shared pool and reports back on the main thread.
 * CloudApiController.createEntry builds and submits this task, passing the user id as name.
 */
package app.cloud.transfer;

import app.ads.AdResultTask;
import app.ads.AdShowTask;
import app.log.MainThreadPoster;
import cloud.CloudEntryApi;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import completion.CompletionTask;
import errors.ClientException2;

public final class CreateEntryTask implements Runnable {
    public final CloudEntry entry;
    public final String name;
    public final ResultCallback2<CloudEntry> callback;
    public final CloudApiController controller;

    public CreateEntryTask(CloudApiController controller, CloudEntry entry, String name,
                           final ResultCallback2<CloudEntry> callback) {
        this.controller = controller;
        this.entry = entry;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        final CloudEntry entry = this.entry;
        final ResultCallback2<CloudEntry> callback = this.callback;
        try {
            // Read before the API call, so the check below compares against the parent id as it
            // stood before createEntry ran.
            long parentId = entry.parentId;
            CloudEntryApi.createEntry(controller.context, entry, name);
            // entry.id is read after the call. Only an id above 0 that differs from the parent id
            // sends the entry to the callback; any other id posts CompletionTask built with the
            // callback and 2.
            if(entry.id>0 && entry.id!=parentId) {
                postEntry(callback, entry);
            }else {
                MainThreadPoster.post(new CompletionTask(callback, 2));
            }
        } catch(ClientException2 e) {
            CloudApiController.LOG.error("create entry failed, error:" + e, null);
            postFailure(callback, e);
        }
    }

    private static void postEntry(ResultCallback2<CloudEntry> callback,
                                  CloudEntry entry) {
        MainThreadPoster.post(new AdResultTask(6, callback, entry));
    }


    private static void postFailure(ResultCallback2<CloudEntry> callback,
                                    ClientException2 clientException) {
        MainThreadPoster.post(new AdShowTask(4, callback, clientException));
    }
}
