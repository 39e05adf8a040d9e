/*
 * Runs a deferred action that pairs an owner with an argument, picked by kind. Kinds 0 and 1
 * forward both to static helpers. Kind 2 posts a failure notification for one download task: it
 * picks a popup or silent channel from a per-task preference and opens LandingActivity with the
 * task id. It then tracks an event, stores the popup state and reposts under an id derived from
 * the task id. Any other kind starts a wake-lock thread while a shared flag is set.
 */
package app.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import analytics.AnalyticsTracker;
import com.inmobi.media.N5;
import com.inmobi.media.pi_2;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.LandingActivity;
import app.task3.ActionRunnable2;
import format.StringFormatter;
import app.log.Logger2;
import notification.DownloadNotifier;
import app.support.ConfigPrefs;
import app.download3.DownloadTaskRetryController;
import app.adapters.LogUtils;
import v4.WakeLockController;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class NotificationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public NotificationRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        DownloadTaskData downloadTaskData;
        int i = this.kind;
        Object arg = this.argument;
        Object owner = this.target;
        switch (i) {
            case 0:
                N5.a((Map) owner, (Context) arg);
                return;
            case 1:
                pi_2.d((pi_2) owner, (String) arg);
                return;
            case 2:
                // Shows the failure notification for a single download task.
                DownloadTaskRetryController downloadTaskRetryController = (DownloadTaskRetryController) owner;
                downloadTaskData = (DownloadTaskData) arg;
                Logger2 retryLog = DownloadTaskRetryController.LOG;
                LogUtils.appendAndLog(new StringBuilder("On Error, show error notification, taskId: "), downloadTaskData.taskId, retryLog);
                Context context = downloadTaskRetryController.context;
                long taskId = downloadTaskData.taskId;
                String videoName = downloadTaskData.videoName;
                Logger2 notifierLog = DownloadNotifier.logger;
                // Offsets the task id by 2000 and narrows it to int, so task 5 posts as
                // notification 2005. Ids above Integer.MAX_VALUE minus 2000 wrap around to other
                // values.
                int notificationId = (int) (taskId + 2000);
                // The per-task flag defaults to true, so a task with no stored value gets the
                // popup channel.
                boolean showPopup = ConfigPrefs.prefs.getBoolean(context, StringFormatter.concat(taskId, "has_show_fail_popup_notification"), true);
                notifierLog.debug("startNotificationWithSingleFailed taskId " + taskId + " videoName = " + videoName);
                Intent intent = new Intent(context, LandingActivity.class);
                intent.putExtra("start_from", "from_single_download_failed_notification");
                intent.putExtra("download_task_id", taskId);
                intent.addFlags(268468224);
                // A random request code keeps this PendingIntent apart from those of other tasks;
                // otherwise intents that differ only in extras would match. The flag value depends
                // on whether the device runs API level 31 or higher.
                PendingIntent activity = PendingIntent.getActivity(context, new Random().nextInt(), intent, Build.VERSION.SDK_INT >= 31 ? 201326592 : 134217728);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.keep_notification_video_single_download_failed);
                remoteViews.setTextViewText(R.id.keep_tv_video_name, videoName);
                remoteViews.setOnClickPendingIntent(R.id.keep_btn_view, activity);
                String channelId;
                // The flag picks the channel: true selects the popup channel and false the silent
                // one.
                if (showPopup) {
                    channelId = "downloaded_failed_single_channel_id";
                } else {
                    channelId = "downloaded_failed_single_silient_channel_id";
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setSmallIcon(2131231893);
                builder.setContentTitle(context.getString(R.string.download_failed));
                builder.setColor(context.getColor(R.color.primary_color));
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                builder.setCustomContentView(remoteViews);
                builder.setContentIntent(activity);
                builder.setGroup("DownloadService");
                builder.setColor(context.getColor(R.color.primary_color));
                builder.setAutoCancel(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setVisibility(1);
                // The silent path only makes sure its channel exists. The popup path also sets the
                // ticker text, priority and defaults before making sure the popup channel exists.
                if (!showPopup) {
                    notifierLog.debug("Show silent failed notification when retrying because already shown");
                    DownloadNotifier.createSilentChannel(context, "downloaded_failed_single_silient_channel_id");
                } else {
                    builder.setTicker(context.getString(R.string.download_failed));
                    builder.setPriority(1);
                    builder.setDefaults(1);
                    DownloadNotifier.createChannel(context, "downloaded_failed_single_channel_id");
                }
                // Only when Build.MANUFACTURER matches the checked name, ignoring case, is the
                // custom layout also used as the heads-up view.
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    builder.setCustomHeadsUpContentView(remoteViews);
                }
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                instance.trackEvent("notification_single_video_failure", null);
                // Stores the per-task popup state through ConfigPrefs before the notification is
                // posted.
                ConfigPrefs.setFailPopupShown(context, taskId, true);
                Notification notification2 = builder.build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                // Cancelling first removes any notification already posted under this id, so a
                // repeat failure of the same task is posted anew instead of updated in place.
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification2);
                return;
            default:
                WakeLockController wakeLockManager = (WakeLockController) owner;
                AtomicBoolean atomicBoolean = (AtomicBoolean) arg;
                WakeLockController.Holder wakeLockHolder = wakeLockManager.holder;
                // The thread starts only while the shared flag is true; a false flag makes this
                // run do nothing.
                if (atomicBoolean.get()) {
                    // The work runs on a new, named thread that gets the manager's holder and the
                    // same flag object.
                    new Thread(new ActionRunnable2(2, wakeLockHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
        }
    }
}
