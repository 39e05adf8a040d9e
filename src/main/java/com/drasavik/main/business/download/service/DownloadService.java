/*
 * Keeps a foreground service running while downloads are active and shows each active download as
 * its own notification. onCreate posts a generic foreground notification and starts a one-second
 * Timer that calls checkAndStop. EventBus download events only set the taskUpdated flag, so a
 * burst of events causes at most one refresh per tick. A refresh either posts StopForegroundTask
 * when DownloadManager2 reports no active tasks, or reloads the active tasks, cancels stale
 * notifications and posts one per task on the main thread. foregroundTaskIds is guarded by
 * synchronizing on itself, because the timer thread and onDestroy both use it.
 */
package com.drasavik.main.business.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.adapters.LogUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.LandingActivity;

import logging.LogHelper;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.update.UpdateActionRunnable;

import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.util.BaseService;
import app.util.StringUtils;

import app.download3.DownloadManager2;
import notification.BackgroundNotificationTask;
import notification.CancelNotificationTask;
import notification.ForegroundNotificationTask;
import notification.StopForegroundTask;

public class DownloadService extends BaseService {
    public static final Logger2 serviceLogger = new Logger2("DownloadService");
    /**
     * Channel for the single generic foreground notification; per-task notifications use
     * SEPARATE_CHANNEL_ID instead.
     */
    private static final String CHANNEL_ID = "downloading_task_together_channel_id";
    private static final String SEPARATE_CHANNEL_ID = "downloading_task_separate_channel_id";
    private static final int FOREGROUND_NOTIFICATION_ID = 1001;
    /**
     * Worked example: task 7 gets notification id 10007. For non-negative task ids the result is
     * at least 10000, so it never equals FOREGROUND_NOTIFICATION_ID 1001. The cast to int keeps
     * only the low 32 bits of the sum.
     */
    public static final int NOTIFICATION_ID_OFFSET = 10000; // 任务ID加上此偏移作为通知ID
    /**
     * Raw set of boxed Long task ids that currently have a per-task notification. Lookups must
     * also use Long, because an Integer of the same value is not equal to a Long. Every access
     * synchronizes on the set itself.
     */
    public final HashSet foregroundTaskIds = new HashSet();
    public Timer updateTimer;

    /**
     * Starts true so the first timer tick does a full check. checkAndStop clears it, while
     * onDownloadTaskUpdate and startDefaultForegroundNotification set it again. It is written from
     * both the timer thread and the EventBus background thread.
     */
    public boolean taskUpdated = true;

    @Override
    @NonNull
    public final ServiceBinderBase createBinder(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public final void refreshForeground() {
        startDefaultForegroundNotification();
    }

    /**
     * Runs on the Timer thread once per second. The flag is cleared before the work starts, so an
     * event that arrives during a refresh sets it again and is handled on the next tick. With no
     * events, the method returns immediately.
     */
    public final void checkAndStop() {
        serviceLogger.debug("checkAndStop");
        if (!taskUpdated) {
            serviceLogger.debug("Download Task Not Update, skip");
            return;
        }

        taskUpdated = false;

        int downloadingTaskCount = DownloadManager2.getInstance().getActiveCount();
        LogHelper.logValue("checkAndStop, running count: ", downloadingTaskCount, serviceLogger);
        // A count of zero or less posts the stop task to the main thread; any positive count
        // rebuilds the per-task notifications instead.
        if (downloadingTaskCount <= 0) {
            MainThreadPoster.post(new StopForegroundTask(this, 0));
        } else {
            // 更新每个任务的通知
            updateForegroundNotifications();
        }
    }
    
    /**
     * Works in three steps: find the active task ids, cancel notifications for ids that are no
     * longer active, then post a fresh notification for each active task. For example, if
     * foregroundTaskIds holds {1,2,3} and tasks 2, 3 and 4 are active, task 1's notification is
     * cancelled, tasks 2 to 4 are posted, and the set ends as {2,3,4}.
     */
    private void updateForegroundNotifications() {
        // 创建HashSet来比较任务ID
        HashSet currentTaskIds = new HashSet();
        
        // 获取下载中的任务ID，优先使用缓存，否则查询数据库
        DownloadTaskDao dao = DownloadManager2.getInstance().taskDao;
        long[] taskIds = null;
        // The DAO's id cache is shared, so it is read and written only while holding
        // dao.cacheLock. The database query on a cache miss runs outside the lock.
        synchronized (dao.cacheLock) {
            if (dao.cachedIds != null) {
                DownloadTaskDao.logger.debug("getDownloadingTaskIds, count: " + dao.cachedIds.length + ", from cache: true");
                taskIds = dao.cachedIds;
            }
        }
        if (taskIds == null) {
            // On a cache miss the DAO is queried with the state codes and sort order shown. The
            // cursor is closed by try-with-resources even if reading fails.
            DownloadTaskDao.DownloadTaskQuery options = new DownloadTaskDao.DownloadTaskQuery();
            options.states = new int[]{4, 3, 12};
            options.sortOrder = 6;
            ArrayList idList = new ArrayList();
            try (DownloadTaskCursor cursor = dao.query(options)) {
                if (cursor.moveToFirst()) {
                    do {
                        idList.add(Long.valueOf(cursor.getTaskId()));
                    } while (cursor.moveToNext());
                }
            }
            // Stores the query result back into the cache, so later ticks read the ids from there
            // for as long as cachedIds stays non-null.
            synchronized (dao.cacheLock) {
                int size = idList.size();
                long[] ids = new long[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = (Long) idList.get(i);
                }
                dao.cachedIds = ids;
                DownloadTaskDao.logger.debug("getDownloadingTaskIds, count: " + dao.cachedIds.length + ", from cache: false");
                taskIds = dao.cachedIds;
            }
        }

        // 根据任务ID读取任务数据
        ArrayList downloadingTasks = new ArrayList();
        if (taskIds != null && taskIds.length != 0) {
            for (long id : taskIds) {
                // Ids whose task getById cannot find are skipped. They then count as inactive, and
                // any notification they still have is cancelled below.
                DownloadTaskData data = dao.getById(id);
                if (data != null) {
                    downloadingTasks.add(data);
                }
            }
        }
        serviceLogger.debug("updateForegroundNotifications, data: " + downloadingTasks.size());
        
        // 收集当前任务ID到HashSet
        Iterator taskIterator;
        taskIterator = downloadingTasks.iterator();
        while (taskIterator.hasNext()) {
            DownloadTaskData task = (DownloadTaskData) taskIterator.next();
            currentTaskIds.add(task.taskId);
        }

        // 检查并移除不在下载中的任务通知
        HashSet tasksToRemove = new HashSet();
        // Stale ids are collected first and removed in a second pass. Removing them directly while
        // iterating foregroundTaskIds would throw ConcurrentModificationException. Each
        // cancellation is posted to the main thread.
        synchronized (foregroundTaskIds) {
            Iterator setIterator = foregroundTaskIds.iterator();
            while (setIterator.hasNext()) {
                Long taskId = (Long) setIterator.next();
                if (!currentTaskIds.contains(taskId)) {
                    // 该任务已不在下载中，需要移除通知
                    tasksToRemove.add(taskId);
                }
            }

            Iterator removeIterator = tasksToRemove.iterator();
            while (removeIterator.hasNext()) {
                Long taskId = (Long) removeIterator.next();
                foregroundTaskIds.remove(taskId);
                MainThreadPoster.post(new CancelNotificationTask(this, taskId));
            }
        }

        // 为每个下载中的任务更新通知
        for (int i = 0; i < downloadingTasks.size(); i++) {
            DownloadTaskData task = (DownloadTaskData) downloadingTasks.get(i);
            // Uses the same id formula as onDestroy, which relies on it to cancel these
            // notifications, so the two must stay in step.
            final int notificationId = (int) (task.taskId + NOTIFICATION_ID_OFFSET);
            // Only the first task, in query or cache order, is posted through
            // ForegroundNotificationTask; every other task goes through
            // BackgroundNotificationTask.
            if (i == 0) {
                // 第一个任务作为前台
                MainThreadPoster.post(new ForegroundNotificationTask(this, notificationId, task));
            } else {
                // 其它任务作为后台
                MainThreadPoster.post(new BackgroundNotificationTask(this, notificationId, task));
            }

            // Recording the id lets a later refresh or onDestroy cancel this task's notification.
            synchronized (foregroundTaskIds) {
                foregroundTaskIds.add(task.taskId);
            }
        }
    }

    /**
     * Does nothing below API 26, where channels do not exist. The channel is silent, does not
     * vibrate and shows no badge. Calling this again with an existing id is allowed, and the
     * platform keeps that channel's importance and sound settings.
     */
    public final void createNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                String description = getString(R.string.download_manager);
                NotificationChannel channel = new NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Puts the service in the foreground under the fixed id 1001, with an ongoing notification
     * that opens LandingActivity. It is called from onCreate, onStartCommand and
     * refreshForeground. Setting taskUpdated at the end makes the next tick rebuild the per-task
     * notifications.
     */
    public final void startDefaultForegroundNotification() {
        serviceLogger.debug("startDefaultForegroundNotification");

        createNotificationChannel(CHANNEL_ID);

        String title = getResources().getString(R.string.downloading);

        Intent intent = new Intent(this, LandingActivity.class);
        intent.putExtra("start_from", "from_multi_downloading_notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A random request code keeps this PendingIntent from reusing an earlier one for the same
        // activity. FLAG_IMMUTABLE is added on API 31 and later, where a mutability flag is
        // mandatory.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_downloading_for_notification);
        builder.setContentTitle(title);
        builder.setColor(getColor(R.color.primary_color));
        builder.setContentIntent(pendingIntent);
        builder.setGroup("DownloadService");
        builder.setOngoing(true);
        Notification notification = builder.build();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        taskUpdated = true;
    }

    /**
     * Builds one task's notification from a custom layout showing its name, size progress, speed
     * and percentage. When foreground is true, startForeground makes it the service's foreground
     * notification under notificationId. Otherwise NotificationManager.notify posts it under the
     * same id, so repeated calls update it in place.
     */
    public final void showTaskNotification(boolean foreground, int notificationId, DownloadTaskData task) {
        LogUtils.appendAndLog(new StringBuilder("startNotification, foreground:").append(foreground)
                .append(", notificationId:").append(notificationId)
                .append(", name:").append(task.videoName)
                .append(", taskId:").append(task.taskId)
                .append(", progress:"), task.progress, serviceLogger);
        
        long progress = task.downloadedSize;
        long total = task.totalSize;
        
        String formattedProgress = StringUtils.formatSize(1, progress);
        String formattedTotal = StringUtils.formatSize(1, total);
        // progress is used directly as a percentage: a value of 42 fills 42 of the bar's 100
        // steps.
        int percent = (int) task.progress;
        
        // 准备通知内容
        final String progressDetailText = com.mbridge.msdk.activity.a_2.c(formattedProgress, "/", formattedTotal);
        String name = task.videoName;
        long downloadSpeed = task.speed;
        // The speed goes through the same size formatting as the byte counts, with "/s" appended
        // to make it a rate.
        String formattedSpeed = (StringUtils.formatSize(1, downloadSpeed)) + "/s";

        createNotificationChannel(SEPARATE_CHANNEL_ID);

        // 创建自定义通知布局
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.keep_notification_video_download_detail);
        contentView.setTextViewText(R.id.keep_tv_video_name, name); // 视频名称
        contentView.setTextViewText(R.id.keep_tv_download_progress, progressDetailText); // 下载进度详情（如 XXMB/总MB）
        // 下载状态显示网络速度
        contentView.setTextViewText(R.id.keep_tv_download_status, formattedSpeed); // 下载状态（速度 KB/s）
        contentView.setProgressBar(R.id.keep_pb_download_progress, 100, percent, false); // 进度条显示百分比

        // 准备 PendingIntent
        Intent intent = new Intent(this, LandingActivity.class);
        intent.putExtra("start_from", "from_single_download_notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                new Random().nextInt(),
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SEPARATE_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_downloading_for_notification);
        // 设置默认标题，但会被自定义布局中的内容覆盖
        String title = getString(R.string.downloading);
        builder.setContentTitle(title);
        builder.setColor(getColor(R.color.primary_color));
        
        NotificationCompat.DecoratedCustomViewStyle style = new NotificationCompat.DecoratedCustomViewStyle();
        builder.setStyle(style);
        
        // 设置自定义布局
        builder.setContent(contentView);
        builder.setCustomBigContentView(contentView); // 大布局也使用同一个自定义视图
        
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setGroup("DownloadService");
        
        // 为三星设备优化
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            // 三星设备特殊处理
            builder.setCustomHeadsUpContentView(contentView);
        }
        
        Notification notification = builder.build();
        if (foreground) {
            startForeground(notificationId, notification);
        } else {
            // 更新通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        startDefaultForegroundNotification();
        updateTimer = new Timer();
        // The Timer runs checkAndStop on its own background thread, first immediately and then
        // every 1000 ms. This keeps the database reads in updateForegroundNotifications off the
        // main thread.
        updateTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                checkAndStop();
            }
        }, 0, 1000);

        serviceLogger.debug("onCreate");
        // Registration lets onDownloadTaskUpdate receive events; onDestroy unregisters first,
        // before any teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        serviceLogger.debug("onDestroy");
        EventBus.getDefault().unregister(this);

        serviceLogger.debug("stopForegroundNotification");
        // stopForeground(true) removes the foreground notification. Notifications posted with
        // notify are cancelled one by one below, using the same id formula.
        stopForeground(true);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (foregroundTaskIds) {
            Iterator iterator = foregroundTaskIds.iterator();
            while (iterator.hasNext()) {
                Long taskId = (Long) iterator.next();
                int notificationId = (int) (taskId + NOTIFICATION_ID_OFFSET);
                manager.cancel(notificationId);
            }
            foregroundTaskIds.clear();
        }
        manager.cancel(FOREGROUND_NOTIFICATION_ID);
        // Cancelling the timer stops future checkAndStop ticks.
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on an EventBus background thread and only marks work as pending; the actual refresh
     * happens on the next timer tick.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
        taskUpdated = true;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // On API 27 and later, every start command re-enters the foreground with the default
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            startDefaultForegroundNotification();
        }

        // A start with no intent or no action hands an UpdateActionRunnable to the background
        // executor.
        if (intent == null || intent.getAction() == null) {
            serviceLogger.debug("intent or action is null");
            UpdateActionRunnable updateAction = new UpdateActionRunnable(this, 2);
            ThreadPools.backgroundExecutor.execute(updateAction);
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Binder handed to bound clients; getService returns the service instance it was built with.
     */
    public static final class ServiceBinder extends BaseService.ServiceBinderBase {
        public final DownloadService binderService;

        public ServiceBinder(DownloadService service) {
            binderService = service;
        }

        @Override
        public final BaseService getService() {
            return binderService;
        }
    }
}
