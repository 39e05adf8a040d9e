/*
 * Shows the download tasks whose state is not 9, reading them from the download_task table off the
 * main thread and handing them to the attached FileListView. onViewAttached must run first: it
 * fetches the DownloadManager2 singleton, builds the update throttler, registers with the EventBus
 * and registers a Wi-Fi/connectivity receiver, and onDetached undoes each of these. QueueListener
 * callbacks turn user actions into runnables on the download manager's executor or a ThreadPools
 * executor. Task-update and retry events only submit to the throttler, which wraps a
 * DownloadingListConsumer built on this presenter. Nearly every callback reads the shared view
 * field and returns early when no view is attached.
 */
package com.drasavik.main.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.p_2;

import com.ironsource.aj_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.network.NetworkUtils;

import app.support.ConfigPrefs;

import app.ui.callback2.FileListView;
import app.ui.callback2.QueueListener;

import accelerate.AdCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.BounceReducer;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import java.util.ArrayList;
import java.util.List;

import app.task3.DownloadingListCallback;
import app.task3.DownloadingListConsumer;
import app.task3.DownloadTaskRenameRunnable;

import download.BatchResumeTask;
import app.download3.DownloadManager2;
import app.download3.DownloadTaskRetryController;
import app.download3.DeleteTasksTask;
import app.download3.ResumeTaskRunnable;

import app.billing2.LicenseStatusChangedEvent;
import app.download.ui.SelectionResultListener;

import permission.PermissionRequester;

import analytics.AnalyticsTracker;

import app.download.database.DownloadTaskCursor;

import downloads.DownloadItemWrapper;
import app.mvp.BasePresenter;

import status.StatusNameUtils;

import worker.PauseTaskRunnable;

import org.greenrobot.eventbus.ThreadMode;

public class DownloadingListPresenter extends BasePresenter<FileListView> implements QueueListener {

    public static final Logger2 LOG = Logger2.forClass(DownloadingListPresenter.class);

    /**
     * Set in onViewAttached; most callbacks queue their runnables on its executor, so they assume
     * the view was attached at least once.
     */
    public DownloadManager2 taskManager;

    /**
     * Kept so onDetached can cancel a load that is still running; each onQueueCleared call
     * replaces it with a new task.
     */
    public LoadDataTask loadDataTask;

    /**
     * Created in onViewAttached and destroyed in onDetached; update events call submit on it
     * instead of starting a reload for each event.
     */
    public BounceReducer<Void> updateThrottler;

    /**
     * Lets onQueueFilter alternate between requesting the storage permissions and skipping the
     * check, as traced in that method.
     */
    public boolean storagePermissionRequested = false;

    @SuppressLint("StaticFieldLeak")
    public final class LoadDataTask extends AsyncTask<Void, Void, List<DownloadItemWrapper>> {
        @Override
        public List<DownloadItemWrapper> doInBackground(Void... unused) {
            List<DownloadItemWrapper> runningTasks = new ArrayList<>();
            SQLiteDatabase db = taskManager.taskDao.dbHelper.getReadableDatabase();
            // Try-with-resources closes the cursor even if wrapping a row throws; rows come newest
            // begin_time first.
            try (DownloadTaskCursor cursor = new DownloadTaskCursor(db.query(
                    "download_task",
                    null,
                    "state != ?",
                    new String[]{String.valueOf(9)},
                    null, null,
                    "begin_time DESC"))) {
                // An empty result skips the loop and returns an empty list, which is still passed
                // to the view.
                if (cursor.moveToFirst()) {
                    do {
                        DownloadTaskData task = cursor.toDownloadTaskData();
                        DownloadItemWrapper item = (new DownloadItemWrapper(task));

                        // The view is read again for each row because it may be detached while the
                        // query runs; without a view or context the retry fields of that item are
                        // not set.
                        FileListView viewAttached = (FileListView) view;
                        if (viewAttached != null) {
                            Context context = viewAttached.getContext();
                            if (context != null) {
                                item.retryCount = DownloadTaskRetryController.getInstance(context)
                                        .getRetryCount(task.taskId);
                                item.retryLimitReached = DownloadTaskRetryController.getInstance(context)
                                        .isRetryLimitReached(task.taskId);
                            }
                        }
                        runningTasks.add(item);
                    } while (cursor.moveToNext());
                }
            }
            return runningTasks;
        }

        @Override
        public void onPostExecute(List<DownloadItemWrapper> result) {
            // AsyncTask calls onCancelled instead of this method after a cancel, so the null check
            // covers a view detached without cancelling the load.
            FileListView viewAttached = (FileListView) view;
            if (viewAttached == null) {
                return;
            }

            viewAttached.showFiles(result);
        }
    }

    @Override
    public void onViewAttached(FileListView view) {
        taskManager = DownloadManager2.getInstance();

        // A new throttler on each attach, since onDetached destroyed the previous one.
        updateThrottler = new BounceReducer<>(new DownloadingListConsumer(this));

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // register network receiver
        Context context = view.getContext();
        // Only created and registered when no receiver is held, so a repeated attach does not
        // register a second one.
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(wifiReceiver, filter);
        }
    }

    @Override
    public void onDetached() {
        // Only a task in the RUNNING status is cancelled, and cancel(true) also interrupts its
        // worker thread.
        if (loadDataTask != null && loadDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadDataTask.cancel(true);
        }
        // Assumes onViewAttached has already created the throttler.
        updateThrottler.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // unregister network receiver
        FileListView fileListView = (FileListView) view;
        // Unregistering needs the view's context; with no view attached, the receiver stays
        // registered and the field keeps it.
        if (fileListView != null) {
            Context context = fileListView.getContext();
            if (wifiReceiver != null) {
                context.unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
        }
    }

    @Override
    public void onQueueStarted(long[] taskIds) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }
        // Reset the fail popup flag of every given task
        for (long taskId : taskIds) {
            // The fail-popup flag starts false for each task that is resumed; then all ids are
            // resumed together in one BatchResumeTask.
            ConfigPrefs.setFailPopupShown(viewAttached.getContext(), taskId, false);
        }

        taskManager.executor.execute(new BatchResumeTask(taskManager, taskIds));
    }

    @Override
    public void onQueueDone() {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        viewAttached.updateState(false, false,
                false, 0);
    }

    @Override
    public void onQueueRemoved(long[] taskIds) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        taskManager.executor.execute(new aj_2(1, taskManager, taskIds));
    }

    /**
     * Not part of QueueListener; it reloads the list through onQueueCleared when a view is
     * attached.
     */
    public void onQueueRefresh() {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }
        onQueueCleared();
    }

    @Override
    public void onQueueNamed(long taskId, String path) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        // Runs on the high-priority pool, not the manager's executor; the runnable gets this
        // presenter along with the id and new path.
        DownloadTaskRenameRunnable runnable = new DownloadTaskRenameRunnable(
                this,
                taskId, path);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public void onQueueCleared() {
        LOG.debug("loadData");

        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        // Each call starts a fresh load without cancelling an earlier one, and
        // THREAD_POOL_EXECUTOR lets loads run in parallel instead of on AsyncTask's serial
        // executor.
        loadDataTask = new LoadDataTask();
        loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onQueueReordered(long[] taskIds) {
        taskManager.executor.execute(new DeleteTasksTask(taskManager, taskIds, null));
    }

    @Override
    public boolean onQueueFilter(PermissionRequester listener) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached != null && listener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!storagePermissionRequested) {
                String[] PERMISSIONS_STORAGE = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                if (!listener.hasPermissions(PERMISSIONS_STORAGE)) {
                    storagePermissionRequested = true;
                    listener.request(PERMISSIONS_STORAGE,
                            new SelectionResultListener(this, listener),
                            true, true);
                    return true;
                }
            } else {
                storagePermissionRequested = false;
            }
        }
        return false;
    }

    // apply Accelerate Status Change
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccelerateStatusChangeEvent(AdCallbacks event) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }
        onQueueDone();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        String log = "onDownloadTaskUpdate, updateData taskId: " + event.taskId + ", type: " + event.type + ", value: " + event.value;
        LOG.debug(log);

        updateThrottler.submit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Called before the view check, but onQueueCleared does its own check, so no load starts
        // without a view.
        onQueueCleared();

        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        MainThreadPoster.post(new p_2(viewAttached, 4));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRetryTaskUpdate(@NonNull DownloadTaskRetryController.RetryClearedEvent event) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        LOG.debug("onRetryTaskUpdate");

        updateThrottler.submit();
    }

    @Override
    public void onQueueEmpty() {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        // The Wi-Fi state is checked in a NetworkUtils.WifiEnabledTask, and a
        // DownloadingListCallback built on this presenter takes the result.
        new NetworkUtils.WifiEnabledTask(new DownloadingListCallback(this)).execute(new Void[0]);
    }

    @Override
    public void onQueueTaskAdded(DownloadTaskData itemData) {
        FileListView viewAttached = (FileListView) view;
        if (viewAttached == null) {
            return;
        }

        int version = itemData.version;
        // The version is mapped through v_2.a before the switch. Cases that return skip the final
        // log line, while case 9 and any unmatched value fall through to it.
        switch (v_2.a(version)) {
            case 1:
            case 4:
                taskManager.executor.execute(new PauseTaskRunnable(taskManager, itemData.taskId, 1));
                return;

            case 2:
            case 3:
            case 11:
                // Same pause as cases 1 and 4, but also tracked as a click_downloading_to_pause
                // event.
                AnalyticsTracker.getInstance().trackEvent("click_downloading_to_pause", null);
                // pause download
                taskManager.executor.execute(new PauseTaskRunnable(taskManager, itemData.taskId, 1));
                return;

            case 5:
            case 6:
            case 10:
                LOG.debug("startOrPause");

                // A status other than 8 resumes the task with its fail-popup flag reset; with
                // status 8 the raw version decides, so 7 resumes and any other value pauses.
                if (itemData.status != 8) {
                    AnalyticsTracker.getInstance().trackEvent("click_downloading_to_resume", null);

                    ConfigPrefs.setFailPopupShown(viewAttached.getContext(), itemData.taskId, false);

                    // resume the paused task
                    taskManager.executor.execute(new ResumeTaskRunnable(taskManager, itemData.taskId));
                    return;
                }
                if (version == 7) {
                    taskManager.executor.execute(new ResumeTaskRunnable(taskManager, itemData.taskId));
                    return;
                }
                taskManager.executor.execute(new PauseTaskRunnable(taskManager, itemData.taskId, 1));
                return;

            case 9:
                // A task that already has retries counted is paused; one with a retry count of 0
                // is resumed.
                if (DownloadTaskRetryController.getInstance(viewAttached.getContext())
                        .getRetryCount(itemData.taskId) > 0) {
                    // pause the task
                    taskManager.executor.execute(new PauseTaskRunnable(taskManager, itemData.taskId, 1));
                } else {
                    // resume the task
                    taskManager.executor.execute(new ResumeTaskRunnable(taskManager, itemData.taskId));
                }
                break;

            default:
                break;
        }

        LOG.debug("Invalid state for : " + StatusNameUtils.getStatusName(version));
    }

    /**
     * Called on the main thread for each Wi-Fi state or connectivity broadcast, it enables the
     * view's buttons from two checks: whether Wi-Fi is switched on and whether a Wi-Fi network is
     * connected or connecting.
     */
    public final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.debug("onReceive, action: " + intent.getAction());
            FileListView viewAttached = (FileListView) view;
            if (viewAttached == null) {
                return;
            }

            boolean isWifiOn = ((WifiManager) viewAttached.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            ConnectivityManager connectivityManager = (ConnectivityManager) viewAttached.getContext()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo can return null here, and that counts as not connected.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            LOG.debug("updateWiFiLayout, isWifiOn:" + isWifiOn + ", isWifiConnected:" + isWifiConnected);
            viewAttached.setButtonsEnabled(isWifiOn, isWifiConnected);
        }
    }

    /**
     * Holds the receiver from its registration in onViewAttached until onDetached unregisters it
     * through a view context.
     */
    public DownloadingListPresenter.WifiStateReceiver wifiReceiver;
}
