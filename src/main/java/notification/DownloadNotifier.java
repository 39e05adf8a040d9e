package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The app's notifications of downloads and file transfers: shows the transfer progress, removes
 * notifications the user has acted on, and remembers the screen in front.
 */
public final class DownloadNotifier {
    /** Runs the notification work that must stay off the main thread, one task at a time. */
    public static final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static final String TRANSFER_CHANNEL_ID = "transfer_progress_channel_id";
    public static final int TRANSFER_NOTIFICATION_ID = 1001;

    public static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Removes every notification of the app posted under the tag.
     */
    public static void dismissByTag(Context context, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (tag.equals(notification.getTag())) {
                manager.cancel(tag, notification.getId());
            }
        }
    }

    public static void dismissById(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void cancelNotification(int id, Context context) {
        dismissById(id, context);
    }

    /**
     * Shows the transfer's progress in percent; at 100 the message says it is done and the
     * notification can be swiped away.
     */
    public static void showNotification(Context context, int progress, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(TRANSFER_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(TRANSFER_CHANNEL_ID,
                    context.getString(R.string.transfer_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        boolean done = progress >= 100;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TRANSFER_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setOnlyAlertOnce(true)
                .setOngoing(!done)
                .setAutoCancel(done);
        if (!done) {
            builder.setProgress(100, progress, false);
        }
        manager.notify(TRANSFER_NOTIFICATION_ID, builder.build());
    }

    public static void showProgress(Context context, int progress, String message) {
        showNotification(context, progress, message);
    }

    public static void updateProgress(Context context, int progress, String message) {
        showNotification(context, progress, message);
    }

    /**
     * Removes the transfer notification.
     */
    public static void cancel(Context context) {
        dismissById(TRANSFER_NOTIFICATION_ID, context);
    }

    public static final Logger2 logger = new Logger2("DownloadNotifier");

    /** A finished download whose notice waits until no screen of the app is in front. */
    public static final class PendingNotification {
        public long taskId;
    }

    public static final List<PendingNotification> pendingNotifications = new CopyOnWriteArrayList<>();

    /** The notification id of a download task: 2000 plus the task id. */
    public static int taskNotificationId(long taskId) {
        return (int) (2_000L + taskId);
    }

    /** Removes the notification of the download task. */
    public static void dismissNotification(Context context, long taskId) {
        dismissById(taskNotificationId(taskId), context);
    }

    /** The same as dismissNotification. */
    public static void cancelNotification(Context context, long taskId) {
        dismissNotification(context, taskId);
    }

    /** Creates the channel, which sounds, when it is missing. */
    public static void createChannel(Context context, String channelId) {
        createChannel(context, channelId, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Creates the channel, which stays silent, when it is missing. */
    public static void createSilentChannel(Context context, String channelId) {
        createChannel(context, channelId, NotificationManager.IMPORTANCE_LOW);
    }

    private static void createChannel(Context context, String channelId, int importance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || Build.VERSION.SDK_INT < 26 || manager.getNotificationChannel(channelId) != null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(channelId,
                context.getString(R.string.download_complete), importance));
    }
}
