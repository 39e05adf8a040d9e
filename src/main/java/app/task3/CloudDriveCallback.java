/*
 * Handles the result of a cloud request. A failure wraps this callback, its view and the error in
 * an ActionRunnable and posts it to the main thread. A success posts a ReplyRunnable with code 0
 * and then calls the presenter's onPlayerResumed with 0.
 */
package app.task3;

import errors.ClientException2;
import app.log.MainThreadPoster;
import app.ui.callback2.DownloadListView;
import cloud.alvania.ResultCallback2;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public final class CloudDriveCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final DownloadListView callback;

    public CloudDriveCallback(CloudDrivePresenter presenter, DownloadListView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onFailure(ClientException2 error) {
        MainThreadPoster.post(new ActionRunnable(this, this.callback, error));
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast succeeds only for a null result, because Void has no usable instances, and the
        // value is never read.
        Void result1 = (Void)result;
        MainThreadPoster.post(new ReplyRunnable(this, 0));
        // This runs on the caller's thread right after posting, so it can finish before the posted
        // ReplyRunnable runs.
        this.presenter.onPlayerResumed(0L);
    }
}
