/*
 * Renames one cloud entry through CloudEntryApi.renameEntry on the shared pool and reports to a
 * RenameCallback on the main thread. CloudApiController.renameEntry submits this task with the
 * user id in the name field, and the API receives it ahead of the entry id and the new name.
 */
package app.cloud.transfer;

import app.log.MainThreadPoster;
import app.task3.ActionRunnable;
import app.task3.CloudDriveCallbackTask;
import cloud.CloudEntryApi;
import com.drasavik.main.ui.presenter.RenameCallback;
import errors.ClientException2;

public final class RenameEntryTask implements Runnable {
    public final CloudApiController controller;
    public final long entryId;
    public final String name;
    public final String newName;
    public final RenameCallback callback;

    public RenameEntryTask(CloudApiController controller,
                           long entryId,
                           final String name,
                           String newName,
                           final RenameCallback callback) {
        this.controller = controller;
        this.entryId = entryId;
        this.name = name;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public void run() {
        final long entryId = this.entryId;
        final String name = this.name;
        final String newName = this.newName;
        final RenameCallback callback = this.callback;
        try {
            // Blocking call. Success posts CloudDriveCallbackTask with 1. A ClientException2 is
            // logged and posted through ActionRunnable, the only failure runnable in these tasks
            // built without a number.
            CloudEntryApi.renameEntry(controller.context, name, entryId, newName);
            postSuccess(callback);
        } catch(ClientException2 e) {
            CloudApiController.LOG.error("Rename entry failed, e : " + e, null);
            postFailure(callback, e);
        }
    }

    private static void postSuccess(RenameCallback callback) {
        MainThreadPoster.post(new CloudDriveCallbackTask(callback, 1));
    }

    private static void postFailure(RenameCallback callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new ActionRunnable(callback, e));
    }
}
