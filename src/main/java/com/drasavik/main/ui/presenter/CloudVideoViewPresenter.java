/*
 * Backs the cloud video viewer: it resolves what to play, loads entry details and builds
 * thumbnails for saved files. getFileUri prefers a local download found through the download
 * manager and otherwise fetches the cloud URL synchronously, blocking its caller. The three entry
 * points other than onViewAttached need a signed-in account and return quietly, or null, without
 * one. onViewAttached must run before onDeleted or getFileUri, because both use the cloud
 * controller it stores.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.ThreadPools;
import app.log.MainThreadPoster;
import app.task3.CloudVideoThumbnailTask;
import app.ui.callback2.DownloadItemView;
import app.ui.callback2.DownloadUriView;

import cloud.CloudEntryApi;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import com.applovin.impl.zb_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;

import app.contract.BaseView;
import app.mvp.BasePresenter;

import videodelete.VideoDeleteErrorRunnable;

public class CloudVideoViewPresenter extends BasePresenter implements DownloadUriView {
    public static final Logger2 LOG = new Logger2("CloudVideoViewPresenter");
    public CloudController cloudService;

    @Override
    public final void onViewAttached(MvpView view) {
        cloudService = CloudController.getInstance();
    }

    @Override
    public final void onDeleted(long taskId) {
        CloudAccount account = AccountController.getInstance().getAccountInfo();
        if (account == null) {
            return;
        }

        // Both outcomes are posted to the main thread: the exception to VideoDeleteErrorRunnable
        // and the details to a mode-3 task.
        cloudService.getEntryDetails(taskId, account.token, new ResultCallback2() {

            @Override
            public final void onFailure(final ClientException2 exp) {
                MainThreadPoster.post(new VideoDeleteErrorRunnable(CloudVideoViewPresenter.this, exp));
            }

            @Override
            public final void onSuccess(Object result) {
                CloudEntry details = (CloudEntry) result;
                MainThreadPoster.post(new zb_2(3, CloudVideoViewPresenter.this, details));
            }
        });
    }

    @Override
    public final void onFileSaved(long taskId, final String path) {
        DownloadItemView view = (DownloadItemView) this.view;
        if (view == null) {
            return;
        }

        // The task gets the application context; with no account the call ends before any work is
        // queued.
        Context context = view.getContext();
        AccountController manager = AccountController.getInstance();
        CloudAccount account = manager.getAccountInfo();
        if (account == null) {
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new CloudVideoThumbnailTask(this, path, context.getApplicationContext(), taskId, account));
    }

    @Override
    public final Uri getFileUri(long taskId, final String path) {
        AccountController manager = AccountController.getInstance();
        CloudAccount account = manager.getAccountInfo();
        if (account == null) {
            return null;
        }

        if (!TextUtils.isEmpty(path)) {
            DownloadManager2 manager2 = DownloadManager2.getInstance();
            DownloadTaskData data = manager2.findTaskByMd5(path);
            if (null != data) {
                LOG.debug("play with local path");
                return Uri.fromFile(new File(data.filePath));
            }
        }

        try {
            final CloudController service = this.cloudService;
            String userId = account.token;
            // Synchronous lookup of the entry with the account token; the caller's thread waits
            // for it.
            final CloudEntry details = CloudEntryApi.getFileDetails(service.entryController.context, userId, taskId);
            if (details != null) {
                LOG.debug("play with cloud url");
                return Uri.parse(details.url);
            }
        } catch (ClientException2 ignored) {
            LOG.debug("get cloud url failed");
        }

        return null;
    }
}
