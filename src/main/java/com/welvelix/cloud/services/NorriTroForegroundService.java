/*
 * Foreground service that dispatches cloud upload and download commands. onCreate wires the upload
 * and download controllers to one shared progressListener, registers with EventBus, posts the
 * ongoing notification and schedules a DelayedActionRunnable every 10 seconds. onStartCommand
 * turns intent actions and extras into TransferTask jobs on a five-thread executor, and each job
 * hands the real work to ThreadPools.normalPriorityExecutor. DownloadStatus events on the main
 * thread and the stop_service action drive the shutdown checks, which stop the service once both
 * task pools are empty. Methods that read the controllers rely on onCreate having run first.
 */
package com.welvelix.cloud.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.c0_2;

import app.cloud.transfer.NetworkStatus;

import app.clouddownload.CloudDownloadTaskController;
import app.clouddownload.CloudUploadTaskController;

import norritro.NorriTroCommand;

import com.applovin.impl.sdk.nativeAd.i_2;
import com.drasavik.main.ui.activity.LandingActivity;

import debug.DebugLog;

import cloud.DownloadStatus;

import geometry.OffsetHelper;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.log.Logger2;
import app.log.ThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.startup.AppDelegateRef;

import storage.StoragePermissions;

import app.task.DelayedActionRunnable;
import app.task.ServiceTask;

import app.util.BaseService;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class NorriTroForegroundService extends BaseService {
    public static final Logger2 LOG = new Logger2("NorriTroForegroundService");
    public NetworkStatus cloudManager;
    public CloudUploadTaskController uploadTaskManager;
    /**
     * Null after onDestroy; onStartCommand checks for that before submitting.
     */
    public ExecutorService taskExecutor;
    /**
     * Shared by both controllers: onCreate assigns this same object to their service field.
     */
    public final i_2 progressListener = new i_2(this);
    public ScheduledExecutorService scheduler;
    public CloudDownloadTaskController downloadTaskManager;

    @Override
    @NonNull
    public final BaseService.ServiceBinderBase createBinder(Intent intent) {
        LocalBinder localBinder = new LocalBinder(this);
        if (!StoragePermissions.hasStoragePermission(this)) {
            stopSelfService();
            return localBinder;
        }
        if (intent == null) {
            LOG.debug("intent is null");
            stopServiceIfIdle();
        } else if (intent.getAction() == null) {
            LOG.debug("action is null");
            stopServiceIfIdle();
        }
        return localBinder;
    }

    @Override
    public final void onTimeout() {
        startForegroundNotification();
    }

    /**
     * Reads task counts from both controllers' database. This differs from stopIfAllTasksDone,
     * which reads the pending queues.
     */
    public final void stopServiceIfIdle() {
        // Example: one unfinished upload and no downloads gives 1 > 0, so the method returns and
        // the service keeps running; only zero in both counts reaches stopSelfService.
        if (this.uploadTaskManager.database.countUnfinishedUploads() > 0 || this.downloadTaskManager.database.countUnfinishedDownloads() > 0) {
            return;
        }
        LOG.debug("No uploading task and downloading task. Stop Service");
        stopSelfService();
    }

    /**
     * Reads the size of each controller's task pool; a null controller counts as busy, so the
     * service is stopped here only when both controllers exist and both pools are empty.
     */
    public final void stopIfAllTasksDone() {
        boolean downloadsIdle = false;
        boolean uploadsIdle = false;
        if (this.uploadTaskManager != null && this.uploadTaskManager.uploadExecutor.taskPool.size() <= 0) {
            uploadsIdle = true;
        }
        if (this.downloadTaskManager != null && this.downloadTaskManager.downloadTask.taskPool.size() <= 0) {
            downloadsIdle = true;
        }
        if (uploadsIdle && downloadsIdle) {
            LOG.debug("Cloud Transfer Service will stopSelf");
            stopSelfService();
        }
    }

    public final void startForegroundNotification() {
        LOG.debug("startForegroundNotification");
        String str;
        // Channels exist only from API 26; the channel is created on every call, before the
        // builder below uses the same id.
        if (Build.VERSION.SDK_INT >= 26) {
            str = "Upload Download Service Channel";
            NotificationChannel notificationChannel = new NotificationChannel("cloud_syncing_status", str, NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
        str = "from_cloud_sync_notification";
        // The intent context, icon, colour and title each pick between the delegate's app context
        // and this service, reading OffsetHelper.cloudDelegate again each time.
        Intent intent = new Intent(OffsetHelper.cloudDelegate != null ? OffsetHelper.cloudDelegate.delegate.appContext : this, LandingActivity.class);
        intent.putExtra("start_from", str);
        intent.addFlags(268468224);
        // API 31 and above gets a different flag value than older versions.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "cloud_syncing_status");
        AppDelegateRef appDelegateRef = OffsetHelper.cloudDelegate;
        builder.setSmallIcon(appDelegateRef == null ? R.drawable.ic_notification_syncing : R.drawable.ic_notification);
        builder.setColor(appDelegateRef != null ? appDelegateRef.delegate.appContext.getColor(R.color.primary_color) : getColor(com.ironsource.adqualitysdk.sdk.R.color.colorPrimary));
        AppDelegateRef titleDelegateRef = OffsetHelper.cloudDelegate;
        builder.setContentTitle(titleDelegateRef != null ? titleDelegateRef.delegate.appContext.getString(R.string.cloud_is_syncing) : getString(R.string.cloud_sync));
        builder.setContentText(null);
        builder.setVibrate(null);
        // Secret visibility, minimum priority and no text or vibration keep the notification
        // minimal, and setOngoing(true) keeps it from being swiped away.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setOngoing(true);
        builder.setContentIntent(activity);
        // The fixed id means each call, from onCreate, onTimeout or onStartCommand, replaces the
        // same notification rather than adding another one.
        startForeground(20002, builder.build());
    }

    public final void stopSelfService() {
        LOG.debug("stopSelfService");
        LOG.debug("stopForegroundNotification");
        // true removes the notification along with the foreground state, before stopSelf ends the
        // service.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // Five threads only run TransferTask hand-offs, since each task forwards its work to
        // ThreadPools.normalPriorityExecutor.
        this.taskExecutor = Executors.newFixedThreadPool(5);
        this.cloudManager = NetworkStatus.getInstance(applicationContext);
        this.uploadTaskManager = CloudUploadTaskController.getInstance(applicationContext);
        // Both controllers come from getInstance and receive this service's progressListener in
        // their service field.
        this.uploadTaskManager.service = this.progressListener;

        this.downloadTaskManager = CloudDownloadTaskController.getInstance(applicationContext);
        this.downloadTaskManager.service = this.progressListener;
        // The isRegistered check avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startForegroundNotification();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate, then each run starts 10 seconds after the previous one ends;
        // the same DelayedActionRunnable instance is reused.
        this.scheduler.scheduleWithFixedDelay(new DelayedActionRunnable(this, 2), 0, 10, TimeUnit.SECONDS);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts running hand-offs and drops queued ones; nulling the field makes
        // onStartCommand skip submissions afterwards.
        this.taskExecutor.shutdownNow();
        this.taskExecutor = null;
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (!(scheduledExecutorService == null || scheduledExecutorService.isShutdown())) {
            this.scheduler.shutdown();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        // Posted again on every start command, before the intent is examined, so a null intent
        // still gets the notification.
        startForegroundNotification();
        if (intent != null) {
            String action = intent.getAction();
            if ("sync_on_mobile_network_config_changed".equals(action)) {
                // This action ignores the extras and runs ServiceTask on its own new thread
                // instead of taskExecutor.
                new Thread(new ServiceTask(this, 2)).start();
            } else {
                // -1 marks a missing extra for both task_id and cloud_transfer_type.
                long longExtra = intent.getLongExtra("task_id", -1);
                int intExtra = intent.getIntExtra("cloud_transfer_type", -1);
                // Example: type 1 with task_id 42 builds the three-argument task; type 1 with no
                // task_id keeps taskId at 0, so run() takes the c0_2 path.
                if (intExtra != -1) {
                    TransferTask transferTask;
                    int transferType = androidx.activity.b_2.b(intExtra);
                    if (longExtra > 0) {
                        transferTask = new TransferTask(transferType, action, longExtra);
                    } else {
                        transferTask = new TransferTask(transferType, action);
                    }
                    if (this.taskExecutor != null) {
                        this.taskExecutor.submit(transferTask);
                    }
                } else if ("resume_all".equalsIgnoreCase(action) || "resume_all_wait_network".equalsIgnoreCase(action) || "resume_all_recoverable_tasks".equalsIgnoreCase(action)) {
                    // Reached only with no transfer type, so b_2.b receives -1 here and in the
                    // pause_all branch.
                    int transferType = androidx.activity.b_2.b(intExtra);
                    TransferTask transferTask2 = new NorriTroForegroundService.TransferTask(transferType, action);
                    if (this.taskExecutor != null) {
                        this.taskExecutor.submit(transferTask2);
                    }
                } else if ("pause_all".equalsIgnoreCase(action)) {
                    int transferType = androidx.activity.b_2.b(intExtra);
                    TransferTask transferTask3 = new NorriTroForegroundService.TransferTask(transferType, action);
                    if (this.taskExecutor != null) {
                        this.taskExecutor.submit(transferTask3);
                    }
                } else if ("stop_service".equals(action)) {
                    // While still registered, this service receives the posted onError event too,
                    // so onTransferUpdateEvent logs it and runs stopIfAllTasksDone before
                    // stopSelfService is called unconditionally.
                    EventBus.getDefault().post(new DownloadStatus(longExtra, DownloadStatus.Action.onError, Integer.valueOf(110)));
                    stopSelfService();
                }
            }
        }
        // Unrecognised actions fall through to here with nothing submitted.
        return super.onStartCommand(intent, i, i2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferUpdateEvent(DownloadStatus event) {
        LOG.debug("Received TransferUpdateEvent: " + event);
        DownloadStatus.Action state = event.action;
        long taskId = event.taskId;
        if (state == DownloadStatus.Action.onError) {
            DebugLog.log("Transfer error detected for task ID: ", taskId, LOG);
        } else if (state == DownloadStatus.Action.onComplete || state == DownloadStatus.Action.onFileAdded || state == DownloadStatus.Action.Seconds) {
            DebugLog.log("Transfer complete for task ID: ", taskId, LOG);
        }

        stopIfAllTasksDone();

    }

    /**
     * Gives bound clients the service instance through getService.
     */
    public static final class LocalBinder extends BaseService.ServiceBinderBase {
        public final NorriTroForegroundService service;

        public LocalBinder(NorriTroForegroundService foregroundService) {
            this.service = foregroundService;
        }

        @Override
        public final BaseService getService() {
            return this.service;
        }
    }

    /**
     * Inner class, so run() can pass the enclosing service to NorriTroCommand; it does no transfer
     * work itself.
     */
    public final class TransferTask implements Runnable {
        public final int transferType;
        public final String action;
        /**
         * Stays 0 with the two-argument constructor, which sends run() down the c0_2 path.
         */
        public long taskId;

        public TransferTask(int transferType, String action) {
            this.transferType = transferType;
            this.action = action;
        }

        public TransferTask(int transferType, String action, long taskId) {
            this.transferType = transferType;
            this.action = action;
            this.taskId = taskId;
        }

        @Override
        public final void run() {
            // Only a positive id goes to NorriTroCommand; any other value goes to c0_2 with the
            // action and the constant 2.
            if (this.taskId > 0) {
                NorriTroCommand componentPathWrapper = new NorriTroCommand(NorriTroForegroundService.this, this.transferType, this.action, this.taskId);
                ThreadPools.normalPriorityExecutor.execute(componentPathWrapper);
                return;
            }
            c0_2 eventTaskParams = new c0_2(this.action, 2);
            ThreadPools.normalPriorityExecutor.execute(eventTaskParams);
        }
    }
}
