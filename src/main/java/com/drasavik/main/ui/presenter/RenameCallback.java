/*
 * Rename result handler: success runs DelayedUpdateRunnable with the entry id and the new name on
 * the normal-priority pool rather than the main thread, while failure posts the error to the main
 * thread through PresenterCallbackRunnable.
 */
package com.drasavik.main.ui.presenter;

import app.download.ui.DelayedUpdateRunnable;

import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.task3.PresenterCallbackRunnable;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;

public final class RenameCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final long entryId;
    public final String newName;

    public RenameCallback(CloudDrivePresenter presenter, long entryId, String newName) {
        this.presenter = presenter;
        this.entryId = entryId;
        this.newName = newName;
    }

    @Override
    public void onSuccess(Object result) {
        ThreadPools.normalPriorityExecutor
                .execute(new DelayedUpdateRunnable(this, entryId, newName, 1));
    }

    @Override
    public void onFailure(ClientException2 e) {
        MainThreadPoster.post(new PresenterCallbackRunnable(0, this, e));
    }
}
