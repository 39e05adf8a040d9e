/*
 * Builds and posts the system notification for one finished video, posted by
 * DownloaderCallbackImpl.onComplete. It reads the task id and video name from the captured
 * DownloadTaskData and builds a tap target that opens
 * DownloadResultNotificationHandleEmptyActivity with that id. It then picks one of two paths
 * depending on whether ActivityTracker reports a current activity. With a current activity, it
 * uses a silent channel and also tries an in-app notice or queues one in
 * DownloadNotifier.pendingNotifications. With none, it uses an alerting channel with ticker,
 * priority and defaults. Both paths end by posting on the same derived notification id.
 */
package app.download3;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import analytics.AnalyticsTracker;
import app.log.ActivityTracker;
import app.support.ConfigPrefs;
import app.ui2.InAppNotificationHelper;
import notification.DownloadNotifier;

import com.welvelix.common.activity.ThinkActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;

import java.util.Random;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CompleteNotificationRunnable implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final DownloadTaskData taskData;

    public CompleteNotificationRunnable(DownloaderCallbackImpl owner, DownloadTaskData taskData) {
        this.owner = owner;
        this.taskData = taskData;
    }

    @Override
    public final void run() {
        Context context = owner.appContext;
        DownloadTaskData taskData = this.taskData;
        long taskId = taskData.taskId;
        String videoName = taskData.videoName;
        // Each task gets its own id, offset by 2000 (task 5 gives 2005). The cast keeps only the
        // low 32 bits of the sum, so very large task ids wrap.
        final int notificationId = (int) (2_000L + taskId);
        DownloadNotifier.logger.debug("startNotificationWithSingleComplete taskId " + taskId + " videoName = " + videoName);
        Intent intent = new Intent(context, DownloadResultNotificationHandleEmptyActivity.class);
        // The receiving activity has only these two extras to tell which task was tapped and why;
        // renaming a key here breaks that hand-off.
        intent.putExtra("download_task_id", taskId);
        intent.putExtra("action", "download_complete");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // From API 31 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // Intent equality ignores extras, so a fixed request code would make every completion
        // share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite an earlier
        // notification's task id. A random code keeps them apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, flags);
        RemoteViews notificationRemoteViews = new RemoteViews(context.getPackageName(), R.layout.keep_notification_video_single_download_complete);
        notificationRemoteViews.setTextViewText(R.id.keep_tv_video_name, videoName);
        notificationRemoteViews.setOnClickPendingIntent(R.id.keep_btn_view, pendingIntent);

        Activity currentActivity = ActivityTracker.getInstance().currentActivity;
        DownloadNotifier.logger.debug("Current activity: "
                + (currentActivity == null ? "current activity is null" : currentActivity.getClass().getSimpleName()));
        // Any non-null current activity, whatever its class, selects the silent path below.
        boolean isAppInDownloadResultUi = currentActivity != null;

        String notificationChannel;
        if (isAppInDownloadResultUi) {
            notificationChannel = "downloaded_complete_single_silent_channel_id";
        } else {
            notificationChannel = "downloaded_complete_single_channel_id";
        }

        DownloadNotifier.logger.debug("notificationChannel: " + notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannel)
                .setSmallIcon(2131230727)
                .setContentTitle(context.getString(R.string.download_complete))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setColor(context.getColor(R.color.primary_color))
                .setCustomContentView(notificationRemoteViews)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setVisibility(1);

        // On the silent path, the system notification below is still posted, only on the silent
        // channel. The channel is created here before notify() uses it.
        if (isAppInDownloadResultUi) {
            DownloadNotifier.createSilentChannel(context, "downloaded_complete_single_silent_channel_id");

            // The in-app notice needs a ThinkActivity and the preference, which defaults to true.
            // Otherwise only the task id is queued, for code outside this class to act on.
            if (currentActivity instanceof ThinkActivity
                    && ConfigPrefs.prefs.getBoolean(currentActivity, "in_app_download_complete_notification", true)) {
                InAppNotificationHelper.tryShowInAppNotification((ThinkActivity) currentActivity, taskId);
            } else {
                DownloadNotifier.PendingNotification pendingNotification = new DownloadNotifier.PendingNotification();
                pendingNotification.taskId = taskId;
                DownloadNotifier.pendingNotifications.add(pendingNotification);
            }
        } else {
            // On the alerting path, the ticker, priority and defaults are set on this builder
            // only. The channel is created before notify() posts to it.
            builder.setTicker(context.getString(R.string.download_complete));
            builder.setPriority(1);
            builder.setDefaults(1);
            DownloadNotifier.createChannel(context, "downloaded_complete_single_channel_id");
        }

        // On Samsung devices the same RemoteViews is also set through the older setContent call,
        // in addition to setCustomContentView.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            builder.setContent(notificationRemoteViews); // for samsung
        }

        // This event is tracked on every run, on either path.
        AnalyticsTracker.getInstance().trackEvent("notification_single_video_complete", null);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes any earlier notification with this id, so the new one is posted
        // fresh rather than updated in place.
        notificationManager.cancel(notificationId);
        notificationManager.notify(notificationId, notification);
    }
}
