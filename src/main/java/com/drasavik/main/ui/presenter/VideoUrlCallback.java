/*
 * Receives the cloud entry for a video. While the presenter still has a view, it starts
 * CloudVideoFolderTask on the normal-priority pool with the view's context, the entry, the account
 * given at construction and the view itself. Failure posts VideoUrlFailureRunnable mode 1 with the
 * exception to the main thread.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.task3.CloudVideoFolderTask;
import app.ui.callback2.DownloadItemView;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import videourl.VideoUrlFailureRunnable;

public final class VideoUrlCallback implements ResultCallback2 {
    public final CloudVideoViewPresenter presenter;
    public final CloudAccount account;

    public VideoUrlCallback(CloudVideoViewPresenter presenter, CloudAccount account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public final void onFailure(ClientException2 exp) {
        MainThreadPoster.post(new VideoUrlFailureRunnable(1, this, exp));
    }

    @Override
    public final void onSuccess(Object result) {
        CloudEntry entry = (CloudEntry) result;
        Logger2 logger = CloudVideoViewPresenter.LOG;
        DownloadItemView view = (DownloadItemView) presenter.view;
        // A detached view or a null entry ends the call with nothing posted or run, so no result
        // reaches the screen.
        if (view != null) {
            Context context = view.getContext();
            if (entry != null) {
                ThreadPools.normalPriorityExecutor.execute(
                        new CloudVideoFolderTask(presenter, context, entry, account, view));
            }
        }
    }
}
