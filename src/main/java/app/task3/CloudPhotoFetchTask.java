/*
 * Deletes one cloud entry by id through the photo presenter's cloud service, authenticating with
 * the account token. A PhotoCallback bound to the presenter receives the result.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;
import com.drasavik.main.ui.presenter.PhotoCallback;

import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;

public final class CloudPhotoFetchTask implements Runnable {

    public final CloudPhotoViewPresenter presenter;

    public final long fileId;

    public final CloudAccount fileInfo;

    public CloudPhotoFetchTask(CloudPhotoViewPresenter presenter,
                               long fileId, CloudAccount fileInfo) {
        this.presenter = presenter;
        this.fileId = fileId;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void run() {
        CloudPhotoViewPresenter presenter = this.presenter;
        CloudController cloudController = presenter.cloudService;
        long fileId = this.fileId;
        // A null fileInfo fails here with NullPointerException before deleteEntry is called.
        String userId = this.fileInfo.token;
        PhotoCallback callback =
                new PhotoCallback(presenter);
        // The outcome arrives only through the callback; run returns nothing to its caller.
        cloudController.deleteEntry(fileId, userId, callback);
    }
}
