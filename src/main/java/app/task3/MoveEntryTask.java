/*
 * Starts a move of a cloud entry into a folder and returns without waiting. run wraps the
 * presenter and entry id in a DeleteCallback, then submits a transfer-layer MoveEntryTask to
 * CloudApiController's shared executor with the entry id, the destination folder id and the
 * account id.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DeleteCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;


import app.deviceinfo.CloudAccount;
import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;

public final class MoveEntryTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long folderId;
    public final CloudAccount request;
    public final long entryId;

    public MoveEntryTask(final CloudDrivePresenter presenter, final long entryId, final long folderId, final CloudAccount request) {
        this.presenter = presenter;
        this.entryId = entryId;
        this.folderId = folderId;
        this.request = request;
    }

    @Override
    public final void run() {
        final CloudDrivePresenter presenter = this.presenter;
        final CloudController cloudController = presenter.cloudManager;
        // request must be non-null; only its id is used, to name the account.
        final String accountId = this.request.id;
        final DeleteCallback callback = new DeleteCallback(presenter, this.entryId);
        final CloudApiController apiController = cloudController.entryController;
        CloudApiController.LOG.info("==> move entry");
        // Fully qualified because this class shares the simple name MoveEntryTask.
        CloudApiController.executor.submit(new app.cloud.transfer.MoveEntryTask(apiController, this.entryId, this.folderId, accountId, callback));
    }
}
