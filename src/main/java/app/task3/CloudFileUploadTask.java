/*
 * Asks the shared CloudController to create the given cloud entry under the account's token, with
 * a LoadCallback bound to the cloud drive presenter to receive the outcome.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.LoadCallback;

import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import cloud.alvania.CloudEntry;

public final class CloudFileUploadTask implements Runnable {

    public final CloudDrivePresenter presenter;

    public final CloudEntry entry;

    public final CloudAccount fileInfo;

    public CloudFileUploadTask(CloudDrivePresenter presenter, CloudEntry entry,
                               CloudAccount fileInfo) {
        this.presenter = presenter;
        this.entry = entry;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void run() {
        // Uses the singleton controller, not a field of the presenter.
        CloudController cloudController =
                CloudController.getInstance();
        // The account token serves as the user id, so a null fileInfo fails here with
        // NullPointerException before any request is made.
        String userId = this.fileInfo.token;
        LoadCallback callback =
                new LoadCallback(presenter);
        cloudController.createEntry(entry, userId, callback);
    }
}
