/*
 * Presenter for choosing a file to upload. onDownloadAdded wraps a FilterParams in an
 * UploadRequest, and startUpload runs an UploadFileTask that builds a ListItemHolder in the
 * background and shows it on the view. The last request is kept in pendingRequest, so a
 * LicenseStatusChangedEvent from EventBus starts it again. The presenter registers with EventBus
 * on attach and unregisters on detach, where a running task is also cancelled. onDownloadMoved and
 * onDownloadDone hand cloud work to the high-priority pool.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.applovin.impl.fa_2;
import com.facebook.internal.f_2;

import app.billing2.LicenseStatusChangedEvent;
import app.download2.CloudEntryTask;
import app.download2.CloudManager;

import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.support.AlbumController;
import app.support.ConfigPrefs;

import app.ui.callback2.DownloadListener2;
import app.ui.callback2.FilterView;
import app.ui.callback2.ListItemHolder;

import model.FilterParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mvp.BasePresenter;

public class ChooseUploadFilePresenter extends BasePresenter<FilterView> implements DownloadListener2 {
    public static final Logger2 logger = Logger2.forClass(ChooseUploadFilePresenter.class);
    public DownloadManager2 fileManager;
    public AlbumController storage;
    public UploadFileTask uploadTask;
    public UploadRequest pendingRequest;

    public ChooseUploadFilePresenter() {
    }

    /**
     * Holds the item for one upload. It is kept as pendingRequest so that it can be run again.
     */
    public static final class UploadRequest {
        public FilterParams item;
    }

    @Override
    public final void onDownloadAdded(FilterParams item) {
        UploadRequest request = new UploadRequest();
        request.item = item;
        startUpload(request);
    }

    @Override
    public final void onDetached() {
        // Cancel task when detach from view
        if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
            uploadTask.cancel(true);
        }

        // Unregistering here pairs with the register in onViewAttached, so a detached presenter
        // receives no more license events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(FilterView panel) {
        Context context = panel.getContext();
        fileManager = DownloadManager2.getInstance();
        storage = AlbumController.getInstance(context);

        // The isRegistered check keeps a repeated attach from registering twice, which EventBus
        // refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void startUpload(UploadRequest request) {
        FilterView panel = getView();
        if (panel == null) {
            return;
        }

        // The request is stored before the task starts, so a later license change can run it
        // again.
        pendingRequest = request;

        // Each call replaces uploadTask, so onDetached can only cancel the most recent task.
        uploadTask = new UploadFileTask(request, fileManager, storage);

        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        uploadTask.callback = new f_2(this);
    }

    @SuppressLint("StaticFieldLeak")
    public static final class UploadFileTask extends AsyncTask<Void, Void, ListItemHolder> {
        public final UploadRequest request;
        public final DownloadManager2 fileManager;
        public f_2 callback;

        public UploadFileTask(UploadRequest request,
                       DownloadManager2 fileManager, AlbumController storage) {
            this.request = request;
            this.fileManager = fileManager;
        }

        @Override
        public final ListItemHolder doInBackground(Void... voids) {
            // Runs off the main thread. It creates the media item from the request's FilterParams
            // and stores the current sort type from prefs as the holder's position, reading prefs
            // through the app context because the task holds no view.
            ListItemHolder entry = new ListItemHolder();

            entry.mediaItem = fileManager.createMediaItem(request.item);

            Context context = MainThreadPoster.appContext;
            entry.position = ConfigPrefs.getSortType(context);
            return entry;
        }

        @Override
        public final void onPostExecute(ListItemHolder entry) {
            // Back on the main thread, the result reaches the view only if a callback is set and
            // the presenter it carries in its a field still has a view.
            f_2 cb = callback;
            if (cb != null) {
                ChooseUploadFilePresenter presenter = (ChooseUploadFilePresenter) cb.a;
                FilterView panel = presenter.getView();
                if (panel != null) {
                    panel.showFilter(entry);
                }
            }
        }
    }

    @Override
    public final void onDownloadMoved(long[] taskIds, long folderId) {
        FilterView panel = getView();
        if (panel == null) {
            return;
        }

        final Context context = panel.getContext();
        // The filter is cleared before the background task starts. UploadFileCallback turns it on
        // again on success and off on failure.
        panel.clearFilter();

        // Callback result
        UploadFileCallback callback = new UploadFileCallback(panel);

        Logger2 cloudLogger = CloudManager.logger;
        CloudEntryTask entryTask = new CloudEntryTask(callback, taskIds, context, folderId);
        ThreadPools.highPriorityExecutor.execute(entryTask);
    }

    @Override
    public final void onDownloadDone() {
        FilterView panel = getView();
        if (panel == null) {
            return;
        }

        Runnable loadFilesRunnable = new fa_2(2, this, panel);
        ThreadPools.highPriorityExecutor.execute(loadFilesRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        startUpload(pendingRequest);
    }
}
