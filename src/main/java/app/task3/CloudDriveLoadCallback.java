/*
 * Bridges a boolean result callback to CloudDrivePresenter. On failure it posts a task carrying
 * the exception to the main thread. On success it posts MultiActionTask type 0, which queues a
 * DELETE view action and hides loading, and then calls onPlayerResumed(0L) directly on the calling
 * thread.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.MainThreadPoster;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

public final class CloudDriveLoadCallback implements ResultCallback2<Boolean> {
    public final CloudDrivePresenter presenter;

    public CloudDriveLoadCallback(CloudDrivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(ClientException2 ex) {
        MainThreadPoster.post(new com.adjust.sdk.e_2(5, this, ex));
    }

    @Override
    public final void onSuccess(Boolean result) {
        MainThreadPoster.post(new MultiActionTask(this,0));
        presenter.onPlayerResumed(0L);

    }
}
