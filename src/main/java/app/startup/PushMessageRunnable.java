/*
 * Turns a push payload into a system notification; data without a "message" object, or a message
 * with neither title nor body, is dropped before any intent is built. The tap and dismiss intents
 * are wrapped in PendingIntents that share one set of flags and are attached to a
 * NotificationCompat builder on the channel id "th_push_notification". The notification id comes
 * from the push id, so the order is parse, build both intents, build, then notify.
 */
package app.startup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.drasavik.main.ui.activity.PushEmptyActivity;
import com.welvelix.common.push.receiver.PushDismissBroadcastReceiver;

import org.json.JSONObject;

import java.util.Random;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Shows a received push message as a notification on the push channel; a tap opens
 * PushEmptyActivity with the push id, its type as action_type and the data as data_content; a
 * dismissal reaches PushDismissBroadcastReceiver with the push id.
 */
public final class PushMessageRunnable implements Runnable {
    public final Context context;
    public final String pushId;
    public final String pushType;
    public final JSONObject data;
    public final boolean highPriority;

    public PushMessageRunnable(Context context, String pushId, String pushType, JSONObject data, boolean highPriority) {
        this.context = context;
        this.pushId = pushId;
        this.pushType = pushType;
        this.data = data;
        this.highPriority = highPriority;
    }

    @Override
    public final void run() {
        // Both a null data object and a missing or non-object "message" lead to the same early
        // return.
        JSONObject message = this.data == null ? null : this.data.optJSONObject("message");
        if (message == null) {
            CommonAppDelegate.LOG.debug("Push message without message content, pushId: " + this.pushId);
            return;
        }
        String title = message.optString("title");
        String body = message.optString("body");
        // optString gives "" for a missing key, so one present field is enough to show the
        // notification.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
            return;
        }
        Intent intent = new Intent(this.context, PushEmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_id", this.pushId);
        intent.putExtra("action_type", this.pushType);
        // data is non-null here, since a null data already returned above.
        intent.putExtra("data_content", this.data.toString());
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // A random request code keeps this PendingIntent apart from those of other notifications,
        // so FLAG_UPDATE_CURRENT does not overwrite their extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, new Random().nextInt(), intent, flags);
        // Dismissing the notification tells PushDismissBroadcastReceiver which push it was.
        Intent dismissIntent = new Intent("com.welvelix.push.intent.DISMISS");
        dismissIntent.setClass(this.context, PushDismissBroadcastReceiver.class);
        dismissIntent.putExtra("push_id", this.pushId);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(this.context, new Random().nextInt(), dismissIntent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "th_push_notification")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deleteIntent)
                .setPriority(this.highPriority ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is the push id's hash, so a second notification with the same push id
            // replaces the first.
            manager.notify(this.pushId.hashCode(), builder.build());
        }
    }
}
