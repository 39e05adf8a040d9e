/*
 * Backs the cloud photo viewer: it fetches photo entries, builds thumbnails for downloaded files
 * and loads entry details. Network and file work runs on the normal-priority pool, and results
 * come back through runnables posted to the main thread. onViewAttached must run first, since it
 * sets the cloud and account controllers the other entry points use and requires the view to be a
 * CloudPhotoViewActivity. The presenter also takes a process-wide context holder and drops its
 * reference in onCleared.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import android.content.Context;

import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.support.AppContextHolder;
import app.task3.CloudPhotoFetchTask;
import app.task3.ThumbnailTask2;
import app.ui.callback2.CounterView;
import app.ui.callback2.ScanView;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import com.adjust.sdk.p0_2;
import com.applovin.impl.db_2;
import com.ironsource.hh_2;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;

import app.contract.BaseView;
import app.mvp.BasePresenter;

public class CloudPhotoViewPresenter extends BasePresenter implements CounterView {
    public static final Logger2 LOG = Logger2.forClass(CloudPhotoViewPresenter.class);
    public CloudController cloudService;
    public AccountController accountManager;
    /**
     * Shared holder read from AppContextHolder.instance; this presenter only references it.
     */
    public AppContextHolder photoHelper;

    /**
     * With no account a main-thread task is posted instead of a fetch; with one,
     * CloudPhotoFetchTask runs for the given id.
     */
    @Override
    public final void onProgress(long taskId) {
        CloudAccount account = accountManager.getAccountInfo();
        if (account == null) {
            MainThreadPoster.post(new db_2(this, 4));
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new CloudPhotoFetchTask(this, taskId, account));
    }

    @Override
    public final void onDownloaded(long entryId, String path) {
        ScanView view = (ScanView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        // The application context is passed rather than the activity, so the background task does
        // not keep the screen alive.
        ThreadPools.normalPriorityExecutor.execute(new ThumbnailTask2(this, path, context.getApplicationContext(), entryId));
    }

    @Override
    public final void onRemoved(long taskId) {
        ScanView view = (ScanView) this.view;
        if (view == null) {
            return;
        }

        CloudAccount account = accountManager.getAccountInfo();
        // With no account the view shows its search state and no request is made.
        if (account == null) {
            view.showSearch();
            return;
        }

        // Both outcomes are posted to the main thread, one carrying the exception and the other
        // the entry.
        cloudService.getEntryDetails(taskId, account.token, new ResultCallback2() {

            @Override
            public final void onFailure(final ClientException2 exp) {
                MainThreadPoster.post(new p0_2(CloudPhotoViewPresenter.this, exp));
            }

            @Override
            public final void onSuccess(Object result) {
                CloudEntry entry = (CloudEntry) result;
                MainThreadPoster.post(new hh_2(2, CloudPhotoViewPresenter.this, entry));
            }
        });
    }

    @Override
    public final void onViewAttached(MvpView view) {
        cloudService = CloudController.getInstance();
        // The cast throws ClassCastException if the presenter is attached to any other view type.
        CloudPhotoViewActivity activity = (CloudPhotoViewActivity) view;
        // The holder is created once per process. Its context is the application context of the
        // first presenter that takes a view, and later presenters reuse that holder.
        if (AppContextHolder.instance == null) {
            // The second null check inside the lock stops two concurrent first attachments from
            // each creating a holder.
            synchronized (AppContextHolder.class) {
                if (AppContextHolder.instance == null) {
                    AppContextHolder holder = new AppContextHolder();
                    holder.appContext = activity.getApplicationContext();
                    AppContextHolder.instance = holder;
                }
            }
        }
        photoHelper = AppContextHolder.instance;
        accountManager = AccountController.getInstance();
    }

    @Override
    public final void onCleared() {
        // Drops only this presenter's reference; the shared holder stays in
        // AppContextHolder.instance.
        if (photoHelper != null) {
            photoHelper = null;
        }
    }

}
