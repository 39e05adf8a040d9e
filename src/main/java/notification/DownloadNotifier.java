package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The app's notifications of downloads and file transfers: shows the transfer progress, removes
 * notifications the user has acted on, and remembers the screen in front.
 */
public final class DownloadNotifier {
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
}
