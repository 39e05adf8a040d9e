/*
 * Single-entry result handler: success posts a main-thread action and then reloads the listing
 * through onPlayerResumed(0) on the callback's thread, while failure posts the error to the main
 * thread.
 */
package com.drasavik.main.ui.presenter;

import actions.CallbackActionRunnable;

import app.ads.ActionRunnable;

import app.log.MainThreadPoster;

import errors.ClientException2;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

public final class LoadCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;

    public LoadCallback(CloudDrivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        CloudEntry entry = (CloudEntry) result;
        MainThreadPoster.post(new CallbackActionRunnable(this, 2));
        presenter.onPlayerResumed(0);
    }

    @Override
    public void onFailure(ClientException2 e) {
        MainThreadPoster.post(new ActionRunnable(5, this, e));
    }
}
