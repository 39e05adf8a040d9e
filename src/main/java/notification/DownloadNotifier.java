/*
 * Static helpers around NotificationManager for three families: one transfer progress notification
 * under a fixed id, per-task and aggregate download notifications on a shared channel, and website
 * recommendations tagged by page URL. Every poster first fetches the manager and returns quietly
 * when it is null. On API 26 and later, each poster creates its channel if it is absent, since a
 * post to a missing channel is not shown. The shared state is the executor, the weakly held
 * current activity and the pendingNotifications list, whose size feeds the summary text.
 */
package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger2;

import com.drasavik.main.ui.activity.LandingActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The app's notifications of downloads and file transfers: shows the transfer progress, removes
 * notifications the user has acted on, and remembers the screen in front.
 */
public final class DownloadNotifier {
    /** Runs the notification work that must stay off the main thread, one task at a time. */
    public static final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * The transfer channel is created lazily in showNotification, with low importance.
     */
    public static final String TRANSFER_CHANNEL_ID = "transfer_progress_channel_id";
    /**
     * One fixed id, so each progress call replaces the previous transfer notification instead of
     * adding another.
     */
    public static final int TRANSFER_NOTIFICATION_ID = 1001;

    /**
     * volatile makes a new reference visible to all threads; because it is weak, get() can return
     * null once the activity is collected, even after setCurrentActivity.
     */
    public static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        // Each call makes a new WeakReference instead of changing the old one; passing null clears
        // the current activity.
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
        // Only this app's active notifications are listed, so other apps' notifications with the
        // same tag are never touched.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            // The tag argument comes first because untagged notifications return null from getTag;
            // a null tag argument throws here.
            if (tag.equals(notification.getTag())) {
                // Cancels by both tag and id, since cancel with an id alone does not remove a
                // tagged notification.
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
        // Takes a notification id directly; the overload with a Context first and a long task id
        // maps the task id to its own id instead.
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
        // Channels exist only from API 26; below that, the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(TRANSFER_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(TRANSFER_CHANNEL_ID,
                    context.getString(R.string.transfer_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Example: progress 40 shows an ongoing bar at 40 of 100, while progress 100 or more drops
        // the bar and makes the notification swipeable and auto-cancelling.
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
        // The same id on every call updates the shown notification in place, and setOnlyAlertOnce
        // keeps updates from alerting again.
        manager.notify(TRANSFER_NOTIFICATION_ID, builder.build());
    }

    /**
     * Both this and updateProgress only forward to showNotification and add no behaviour.
     */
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
        // Removes only the transfer notification; per-task, summary and website notifications
        // stay.
        dismissById(TRANSFER_NOTIFICATION_ID, context);
    }

    public static final Logger2 logger = new Logger2("DownloadNotifier");

    /** A finished download whose notice waits until no screen of the app is in front. */
    public static final class PendingNotification {
        public long taskId;
    }

    /**
     * Copy-on-write, so iteration never throws on concurrent change and reads need no lock, while
     * each add copies the backing array.
     */
    public static final List<PendingNotification> pendingNotifications = new CopyOnWriteArrayList<>();

    /** The notification id of a download task: 2000 plus the task id. */
    public static int taskNotificationId(long taskId) {
        // Example: task 5 gives 2005. The fixed ids 1001 to 1005 stay below 2000, so non-negative
        // task ids never collide with them; the sum is cast to int, so very large task ids wrap.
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
        // High importance lets the channel sound, while the silent variant below uses low
        // importance.
        createChannel(context, channelId, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Creates the channel, which stays silent, when it is missing. */
    public static void createSilentChannel(Context context, String channelId) {
        createChannel(context, channelId, NotificationManager.IMPORTANCE_LOW);
    }

    private static void createChannel(Context context, String channelId, int importance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns early when the channel already exists, so the first importance given for an id
        // sticks; e.g. createSilentChannel after createChannel with the same id leaves it high.
        if (manager == null || Build.VERSION.SDK_INT < 26 || manager.getNotificationChannel(channelId) != null) {
            return;
        }
        // Every channel made here is named with the download_complete text, whatever its id.
        manager.createNotificationChannel(new NotificationChannel(channelId,
                context.getString(R.string.download_complete), importance));
    }

    public static final String WEBSITE_CHANNEL_ID = "website_notification_channel_id";
    /**
     * The fixed id is combined with a per-page tag on notify, so each page gets its own slot.
     */
    public static final int WEBSITE_NOTIFICATION_ID = 1003;

    /** The video page a website notification recommends and the cover it shows. */
    public static final class WebsiteNotificationData {
        public String videoUrl;
        public String coverImageUrl;
    }

    /**
     * Recommends a video page; a tap starts the app, which opens the page in the browser. The
     * notification is posted under the page it was asked for, so a later one for the same page
     * replaces it. A null cover shows none.
     */
    public static void showWebsiteNotification(Context context, Bitmap cover, WebsiteNotificationData data, String pageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The website channel is created with high importance, unlike the download channel.
        createChannel(context, WEBSITE_CHANNEL_ID);
        Intent intent = new Intent(context, LandingActivity.class);
        intent.putExtra("start_from", "from_website_notify");
        intent.putExtra("recommend_url", data.videoUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the page URL's hash (0 for a null URL), so each page keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT puts the new extras in when the same page is shown
        // again, and two pages with equal hashes share one intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, java.util.Objects.hashCode(pageUrl), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, WEBSITE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.visit_the_website))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (cover != null) {
            builder.setLargeIcon(cover);
        }
        // Tag and id together identify the notification, so dismissByTag with the same page URL
        // removes it, while a null page URL posts it untagged under the fixed id.
        manager.notify(pageUrl, WEBSITE_NOTIFICATION_ID, builder.build());
    }

    /** How a download ended. */
    public enum ResultType {
        Success,
        Failure
    }

    public static final String DOWNLOAD_CHANNEL_ID = "download_notification_channel_id";
    /**
     * The running count and the paused count share this id, so each replaces the other; the
     * summary has an id of its own.
     */
    public static final int PROGRESS_NOTIFICATION_ID = 1004;
    public static final int SUMMARY_NOTIFICATION_ID = 1005;

    /** Tells that the download task finished or failed; a tap opens the app. */
    public static void showResultNotification(Context context, ResultType type, long taskId) {
        // A failure formats the task id into the download_failed text; e.g. task 7 passes "7".
        String text = type == ResultType.Success ? context.getString(R.string.download_complete)
                : context.getString(R.string.download_failed, String.valueOf(taskId));
        // Uses the per-task id, so the result replaces the task's running notice from
        // showTaskNotification in place.
        post(context, taskNotificationId(taskId), text, false);
    }

    /** Tells how many downloads are running. */
    public static void showProgressNotification(int count, Context context) {
        // Example: a count of 3 gives the downloading text followed by " (3)", and it is ongoing,
        // so the user cannot swipe it away.
        post(context, PROGRESS_NOTIFICATION_ID, context.getString(R.string.downloading) + " (" + count + ")", true);
    }

    /** Tells how many downloads are paused. */
    public static void showPausedNotification(int count, Context context) {
        // Not ongoing, so unlike the running count it can be swiped away and is removed on tap.
        post(context, PROGRESS_NOTIFICATION_ID, context.getString(R.string.paused) + " (" + count + ")", false);
    }

    /** Tells that the download task is running. */
    public static void showTaskNotification(Context context, long taskId) {
        // Ongoing under the per-task id until a result notice for the same task replaces it.
        post(context, taskNotificationId(taskId), context.getString(R.string.downloading), true);
    }

    /** Tells how many finished downloads wait to be seen. */
    public static void showSummaryNotification(Context context) {
        // The count is the size of pendingNotifications at call time, so callers must update that
        // list before calling to get the right number.
        post(context, SUMMARY_NOTIFICATION_ID, context.getString(R.string.download_complete) + " (" + pendingNotifications.size() + ")", false);
    }

    private static void post(Context context, int id, String text, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // All these posts share the download channel, which is created low-importance on first use
        // unless it already exists with another importance.
        createSilentChannel(context, DOWNLOAD_CHANNEL_ID);
        Intent intent = new Intent(context, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the notification id, so each id keeps its own PendingIntent; every
        // one of them opens LandingActivity with no extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing and auto-cancel are always opposites here: running notices stay pinned, while
        // finished or paused ones go away when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // Posted without a tag, so dismissById and dismissNotification remove these, while
        // dismissByTag never matches them.
        manager.notify(id, builder.build());
    }
}
