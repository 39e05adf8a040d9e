/*
 * Continues a download once the entry arrives: success hands the entry, the saved context and the
 * account to CloudDriveCheckTask on the normal-priority pool, and failure reports the error to the
 * presenter's view when one is attached.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import app.deviceinfo.CloudAccount;

import app.log.ThreadPools;

import app.task3.CloudDriveCheckTask;

import app.ui.callback2.DownloadListView;

import errors.ClientException2;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

public final class DownloadCallback implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final Context context;
    public final CloudAccount account;

    public DownloadCallback(CloudDrivePresenter presenter, Context context, CloudAccount account) {
        this.presenter = presenter;
        this.context = context;
        this.account = account;
    }

    @Override
    public void onSuccess(Object entry) {
        CloudEntry entry1 = (CloudEntry) entry;
        CloudDriveCheckTask task = new CloudDriveCheckTask(this, entry1, context, account);
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public void onFailure(ClientException2 e) {
        // The error is reported on the callback's own thread, without a main-thread post.
        DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        view.onError(e);
    }
}
