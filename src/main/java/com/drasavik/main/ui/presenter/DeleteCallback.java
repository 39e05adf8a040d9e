/*
 * Delete result handler: a failure is posted to the main thread with the error, while a success
 * posts a runnable with the deleted entry id and then reloads the listing through
 * onPlayerResumed(0).
 */
package com.drasavik.main.ui.presenter;

import app.ui.dialog.DeferredActionRunnable;

import app.log.MainThreadPoster;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;

import errors.FailureRunnable;

public final class DeleteCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final long entryId;

    public DeleteCallback(CloudDrivePresenter presenter, long entryId) {
        this.presenter = presenter;
        this.entryId = entryId;
    }

    @Override
    public void onFailure(ClientException2 e) {
        MainThreadPoster.post(new FailureRunnable(this, e));
    }

    @Override
    public void onSuccess(Object result) {
        MainThreadPoster.post(new DeferredActionRunnable(this, entryId));
        // The reload is called directly on the callback's thread, so it can start before the
        // posted runnable runs.
        presenter.onPlayerResumed(0);
    }
}
