/*
 * Receives the cloud entry for a photo and saves it: success starts CloudFileSaveTask on the
 * normal-priority pool with the presenter, the entry, the stored application context and the
 * account token. Failure posts a task with the exception to the main thread. Account and context
 * are fixed at construction, so the save uses the account that was current when the request began.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.ThreadPools;
import app.task3.CloudFileSaveTask;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import com.adjust.sdk.t0_2;

import app.log.MainThreadPoster;

public final class PhotoUrlCallback implements ResultCallback2 {
    public final CloudPhotoViewPresenter presenter;
    public final Context context;
    public final CloudAccount account;

    public PhotoUrlCallback(CloudPhotoViewPresenter presenter, Context applicationContext, CloudAccount account) {
        this.presenter = presenter;
        this.context = applicationContext;
        this.account = account;
    }

    @Override
    public final void onFailure(ClientException2 exp) {
        MainThreadPoster.post(new t0_2(1, this, exp));
    }

    @Override
    public final void onSuccess(Object result) {
        CloudEntry entry = (CloudEntry) result;
        String userId = account.token;
        Logger2 log = CloudPhotoViewPresenter.LOG;
        ThreadPools.normalPriorityExecutor.execute(new CloudFileSaveTask(presenter, entry, context, userId));
    }
}
