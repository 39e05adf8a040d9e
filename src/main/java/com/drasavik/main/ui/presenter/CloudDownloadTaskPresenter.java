/*
 * Presenter for the cloud transfer task list. On attach, it gets the CloudController and a
 * TransferTaskDao and registers for DownloadStatus events on EventBus; detach unregisters it. Each
 * event stamps lastUpdateTime and queues the ids of deleted tasks in deleteQueue. The first event
 * starts a one-second Timer running DownloadIdleTimerTask, which is given this presenter. User
 * actions pause, resume or remove single tasks, or run TaskRunnable2 on the normal-priority pool.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import app.cloud.TransferTaskDao;

import app.cloud.transfer.CloudController;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.task.TaskRunnable2;

import app.task3.CloudDownloadRemoveRunnable;
import app.task3.DownloadIdleTimerTask;

import app.ui.callback2.HistoryView;
import app.ui.callback2.SettingsListener;

import cloud.alvania.UploadTask2;

import cloud.DownloadStatus;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mvp.BasePresenter;

public class CloudDownloadTaskPresenter extends BasePresenter<HistoryView> implements SettingsListener {
    public static final Logger2 logger = new Logger2("CloudDownloadTaskPresenter");
    public final ArrayList<UploadTask2> pendingItems = new ArrayList<>();
    public final Object listLock = new Object();

    public CloudController taskManager;
    public TransferTaskDao downloadCounter;

    /**
     * Ids of deleted tasks, collected from DownloadStatus events with the Delete action.
     */
    public final ConcurrentLinkedQueue<Long> deleteQueue = new ConcurrentLinkedQueue<>();

    @Override
    public final void onDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onSettingsChanged() {
        Runnable clearTaskRunnable = new TaskRunnable2(this, 3);
        ThreadPools.normalPriorityExecutor.execute(clearTaskRunnable);
    }

    /**
     * Cancels a task that is in the error state.
     */
    @Override
    public final void onSettingsOpened(UploadTask2 task) {
        // Any other state is logged and ignored, so removal only starts for a task in that state.
        if (task.state != 4) {
            logger.error("Click cancel but task not in error state", null);
            return;
        }
        CloudDownloadRemoveRunnable initializer = new CloudDownloadRemoveRunnable(this, task);
        ThreadPools.normalPriorityExecutor.execute(initializer);
    }

    /**
     * Pause or resume the transfer task.
     */
    @Override
    public final void onSettingsSaved(UploadTask2 uploadTask) {
        // A task that is not final and not in state 0 or 10 is paused. Every other task, final
        // ones included, is passed to resumeTransfer.
        if (!uploadTask.isFinalStatus() && uploadTask.state != 0 && uploadTask.state != 10) {
            taskManager.pauseTransfer(uploadTask.type, uploadTask.id);
        } else {
            taskManager.resumeTransfer(uploadTask.type, uploadTask.id);
        }
    }

    @Override
    public final void onViewAttached(HistoryView panel) {
        Context context = panel.getContext();
        // Without a context, the controller, the DAO and the EventBus registration are all
        // skipped.
        if (context == null) {
            return;
        }
        this.taskManager = CloudController.getInstance();
        // The DAO is built with the application context rather than the view's.
        this.downloadCounter = new TransferTaskDao(MainThreadPoster.appContext);

        // Subscribe to events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferUpdateEvent(DownloadStatus event) {
        // timerLock guards the timer start. lastUpdateTime is volatile, so each new stamp is
        // visible to other threads such as the Timer's.
        synchronized (timerLock) {
            lastUpdateTime = System.currentTimeMillis();
            if (event.action == DownloadStatus.Action.Delete) {
                deleteQueue.offer(event.taskId);
            }

            // Start the timer if it is not running yet.
            // 双重检查锁定
            if (!timerStarted) {
                synchronized (timerLock) {
                    if (!timerStarted) {
                        // Once timerStarted is set, later events in this method only refresh
                        // lastUpdateTime and the delete queue.
                        timerStarted = true;
                        timer = new Timer();

                        // Run every second
                        timer.schedule(new DownloadIdleTimerTask(this), 0, 1000);
                    }
                }
            }
        }
    }

    public Timer timer;
    public final Object timerLock = new Object();
    /**
     * volatile, so values written here on the main thread are visible to other threads without
     * taking timerLock.
     */
    public volatile boolean timerStarted = false;
    public volatile long lastUpdateTime = 0;
}
