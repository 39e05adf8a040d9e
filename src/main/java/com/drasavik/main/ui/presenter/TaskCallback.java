/*
 * Returns a user-info request for the cloud manager presenter to the main thread. Success posts
 * RewardedCallbackRunnable mode 1 with the UserInfo, and failure posts a mode-3 task that does not
 * receive the exception.
 */
package com.drasavik.main.ui.presenter;

import ads.async.RewardedCallbackRunnable;

import app.log.MainThreadPoster;

import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;

import errors.ClientException2;
import com.applovin.impl.cb_2;

public final class TaskCallback implements ResultCallback2 {
    public final CloudManagerPresenter presenter;

    public TaskCallback(CloudManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(ClientException2 exp) {
        MainThreadPoster.post(new cb_2(this, 3));
    }

    @Override
    public final void onSuccess(Object result) {
        UserInfo userInfo = (UserInfo) result;
        MainThreadPoster.post(new RewardedCallbackRunnable(1, this, userInfo));
    }
}
