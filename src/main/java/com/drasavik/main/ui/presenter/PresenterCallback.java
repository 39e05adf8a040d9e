/*
 * User-info result handler: success posts the UserInfo to the main thread, while failure posts a
 * runnable that is not given the error, so no error detail travels with it.
 */
package com.drasavik.main.ui.presenter;

import app.ads.AdShowTask;

import app.log.MainThreadPoster;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;

import com.applovin.impl.mediation.x_2;

public final class PresenterCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;

    public PresenterCallback(CloudDrivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        MainThreadPoster.post(new AdShowTask(3, this, (UserInfo) result));
    }

    @Override
    public void onFailure(ClientException2 e) {
        MainThreadPoster.post(new x_2(this, 3));
    }
}
