/*
 * Presents the upload task list and listens for transfer status events on the event bus while a
 * view with a context is attached. Each event stamps lastUpdateTime, queues deleted task ids in
 * deleteQueue, and starts a one-second repeating timer if none is running; the timer task is given
 * this presenter. onDetached unregisters from the bus and stops the timer. User actions on a task
 * either retry it on the pool or toggle pause and resume through the cloud controller.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import app.cloud.TransferTaskDao;
import app.cloud.transfer.CloudController;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.task3.UploadIdleTimerTask;
import app.ui.callback2.FileView;
import app.ui.callback2.ItemView;

import cloud.alvania.UploadTask2;

import app.task3.UploadTaskRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.contract.BaseView;
import org.greenrobot.eventbus.ThreadMode;

import app.mvp.BasePresenter;

import cloud.DownloadStatus;
public class CloudUploadTaskPresenter extends BasePresenter implements ItemView {

    public static final Logger2 LOG = new Logger2("CloudUploadTaskPresenter");
    public CloudController cloudService;
    public TransferTaskDao uploadManager;

    /**
     * timerStarted is reset when the view detaches, so each presenter runs at most one timer at a time.
     * lastUpdateTime records the time of the latest transfer event.
     */
    public final Object timerLock = new Object();
    public volatile boolean timerStarted = false;
    public volatile long lastUpdateTime = 0;
    public Timer timer;

    public final ArrayList pendingTasks = new ArrayList();
    public final Object listLock = new Object();

    /**
     * Task ids of delete events; the queue is thread-safe itself, so offering needs no extra lock.
     */
    public final ConcurrentLinkedQueue deleteQueue = new ConcurrentLinkedQueue();

    /**
     * Runs on the main thread per the subscription mode. The timestamp and the start check are
     * done under timerLock, the same lock onDetached uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferUpdateEvent(DownloadStatus e) {
        synchronized (timerLock) {
            lastUpdateTime = System.currentTimeMillis();
            if (e.action == DownloadStatus.Action.Delete) {
                deleteQueue.offer(e.taskId);
            }

            // 确保定时器已启动
            if (!timerStarted) {
                synchronized (timerLock) {
                    if (!timerStarted) {
                        timerStarted = true;
                        timer = new Timer();
                        // Fires at once (delay 0) and then every 1000 ms until onDetached cancels
                        // it.
                        timer.schedule(new UploadIdleTimerTask(this), 0L, 1000L);
                    }
                }
            }
        }
    }

    @Override
    public final void clear() {
        // Clearing runs UploadTaskRunnable mode 0 on the pool rather than on the caller's thread.
        ThreadPools.normalPriorityExecutor.execute(new UploadTaskRunnable(this, 0));
    }

    @Override
    public final void onDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A cancelled java.util.Timer cannot be rescheduled, so the reference is dropped and the
        // flag reset, letting a later event build a fresh one.
        synchronized (timerLock) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timerStarted = false;
        }
    }

    @Override
    public final void onViewAttached(MvpView view) {
        // Without a context nothing is set up and no events arrive; cloudService and uploadManager
        // stay null.
        if (((FileView) view).getContext() != null) {
            cloudService = CloudController.getInstance();
            uploadManager = new TransferTaskDao(MainThreadPoster.appContext);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public final void onAdd(UploadTask2 task) {
        // Only a task in state 4 is retried; any other state just logs.
        if (task.state != 4) {
            LOG.error("click cancel but task not error", null);
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new com.mbridge.msdk.config.dynamic.utils.image.c_2(2, this, task));
    }

    @Override
    public final void onRemove(UploadTask2 task) {
        long taskServerId = task.id;
        // A final status or state 0 or 10 sends pause, and any other state sends resume; e.g. a
        // state-10 task pauses whatever isFinalStatus says.
        if (task.isFinalStatus() || task.state == 0 || task.state == 10) {
            cloudService.pauseTransfer(task.type, taskServerId);
        } else {
            cloudService.resumeTransfer(task.type, taskServerId);
        }
    }
}
