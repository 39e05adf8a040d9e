/*
 * Keeps a persistent shortcut notification on screen by running as a foreground service under id
 * 1002. showToolbarNotification builds the notification from scratch: it creates the toolbar
 * channel and six PendingIntents to LandingActivity that differ only in their start_from extra. It
 * wires five of them to buttons in a collapsed and an expanded layout, uses the sixth as the tap
 * action, then calls startForeground. onCreate shows the notification, schedules an hourly
 * ToolbarRunnable, and on API 33 and later registers NotificationDeletedReceiver so a dismissed
 * toolbar can be rebuilt.
 */
package com.drasavik.main.business.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.task.ToolbarRunnable;

import com.drasavik.main.ui.activity.LandingActivity;

import app.log.Logger2;
import app.log.MainThreadPoster;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.util.BaseService;

import app.remoteconfig.RemoteConfig;

public class ToolbarService extends BaseService {
    public static final Logger2 logger = Logger2.forClass(ToolbarService.class);
    private static final int FOREGROUND_NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "toolbar";
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    public Timer refreshTimer;
    /**
     * Set only on API 33 and later and otherwise stays null, which is why onDestroy checks it
     * before unregistering.
     */
    public NotificationDeletedReceiver deleteReceiver;

    @Override
    @NonNull
    public final ServiceBinderBase createBinder(Intent intent) {
        return new ToolbarBinder(this);
    }

    @Override
    public final void refreshForeground() {
        showToolbarNotification();
    }

    /**
     * Rebuilds the channel, the intents, both layouts and the notification on every call. Calling
     * startForeground again with the same id replaces the toolbar in place.
     */
    public final void showToolbarNotification() {
        logger.debug("createUpdateNotificationChannel");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                String name = getString(R.string.toolbar);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                // Lock-screen visibility comes from the remote key ShowToolbarOnLockScreen, which
                // defaults to false and so hides the toolbar there. The builder applies the same
                // value below, so the channel and the notification agree.
                if (!RemoteConfig.getInstance().getBoolean("vd", "ShowToolbarOnLockScreen", false)) {
                    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                } else {
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                }
                manager.createNotificationChannel(channel);
            }
        }

        int flags;

        // pi1 becomes the content intent for a tap on the notification body and is not attached to
        // any button.
        Intent intent1 = new Intent(this, LandingActivity.class);
        intent1.putExtra("start_from", "from_toolbar_notification_link");
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable1) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Random request codes keep the six PendingIntents distinct. The intents differ only in
        // their extras, which the system ignores when matching PendingIntents. With shared codes,
        // FLAG_UPDATE_CURRENT would overwrite the earlier extras, and every button would open with
        // the last start_from value.
        PendingIntent pi1 = PendingIntent.getActivity(this, new Random().nextInt(), intent1, flags);

        Intent intent2 = new Intent(this, LandingActivity.class);
        intent2.putExtra("start_from", "from_toolbar_notification_url");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable2) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi2 = PendingIntent.getActivity(this, new Random().nextInt(), intent2, flags);

        Intent intent3 = new Intent(this, LandingActivity.class);
        intent3.putExtra("start_from", "from_toolbar_notification_facebook");
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable3) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi3 = PendingIntent.getActivity(this, new Random().nextInt(), intent3, flags);

        Intent intent4 = new Intent(this, LandingActivity.class);
        intent4.putExtra("start_from", "from_toolbar_notification_instagram");
        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable4) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi4 = PendingIntent.getActivity(this, new Random().nextInt(), intent4, flags);

        Intent intent5 = new Intent(this, LandingActivity.class);
        intent5.putExtra("start_from", "from_toolbar_notification_tiktok");
        intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable5) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi5 = PendingIntent.getActivity(this, new Random().nextInt(), intent5, flags);

        Intent intent6 = new Intent(this, LandingActivity.class);
        intent6.putExtra("start_from", "from_toolbar_notification_twitter");
        intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean useImmutable6 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (useImmutable6) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pi6 = PendingIntent.getActivity(this, new Random().nextInt(), intent6, flags);

        // The collapsed layout binds image views and the expanded layout binds row containers. pi2
        // to pi6 are attached in the same order in both, so each button opens the same start_from
        // in either state.
        RemoteViews remoteViews1 = new RemoteViews(this.getPackageName(), R.layout.keep_notification_direct_detect_small);
        remoteViews1.setOnClickPendingIntent(R.id.keep_img_app, pi2);
        remoteViews1.setOnClickPendingIntent(R.id.keep_img_facebook, pi3);
        remoteViews1.setOnClickPendingIntent(R.id.keep_img_instagram, pi4);
        remoteViews1.setOnClickPendingIntent(R.id.keep_img_tiktok, pi5);
        remoteViews1.setOnClickPendingIntent(R.id.keep_img_twitter, pi6);

        RemoteViews remoteViews2 = new RemoteViews(this.getPackageName(), R.layout.keep_notification_direct_detect_expanded);
        remoteViews2.setOnClickPendingIntent(R.id.keep_rl_app, pi2);
        remoteViews2.setOnClickPendingIntent(R.id.keep_rl_facebook, pi3);
        remoteViews2.setOnClickPendingIntent(R.id.keep_rl_instagram, pi4);
        remoteViews2.setOnClickPendingIntent(R.id.keep_rl_tiktok, pi5);
        remoteViews2.setOnClickPendingIntent(R.id.keep_rl_twitter, pi6);

        // The delete intent is an implicit broadcast carrying only the action. It fires when the
        // user dismisses the notification and is acted on only if the receiver was registered.
        Intent deleteIntent = new Intent(NotificationDeletedReceiver.ACTION_NOTIFICATION_DELETED);
        int deleteIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, new Random().nextInt(), deleteIntent, deleteIntentFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(getString(com.ironsource.adqualitysdk.sdk.R.string.app_name));
        builder.setContentText(getString(R.string.tap_to_dect_link_quickly));
        builder.setColor(getColor(R.color.primary_color));
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(remoteViews1);
        builder.setCustomBigContentView(remoteViews2);
        builder.setContentIntent(pi1);
        builder.setDeleteIntent(deletePendingIntent);
        builder.setOngoing(true);
        builder.setGroup("DownloadService");
        if (!RemoteConfig.getInstance().getBoolean("vd", "ShowToolbarOnLockScreen", false)) {
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        } else {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        Notification notification = builder.build();
        logger.debug("startForeground");
        // The fixed id 1002 keeps this notification separate from DownloadService's 1001.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        showToolbarNotification();
        refreshTimer = new Timer();
        // The first run is 5000 ms after creation and later runs follow every 3,600,000 ms (one
        // hour). Each run posts a ToolbarRunnable to the main thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                MainThreadPoster.post(new ToolbarRunnable(ToolbarService.this, 2));
            }
        }, 5000, 1000 * 60 * 60);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationDeletedReceiver.ACTION_NOTIFICATION_DELETED);
        // The receiver is registered only on API 33 and later, where the RECEIVER_EXPORTED flag
        // exists. Exporting it lets the delete broadcast sent through the PendingIntent reach it.
        // On older versions this code does not observe dismissals.
        if (android.os.Build.VERSION.SDK_INT >= 33) { // TIRAMISU
            deleteReceiver = new NotificationDeletedReceiver();
            registerReceiver(deleteReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public final void onDestroy() {
        // refreshTimer is assigned in onCreate, so this relies on onCreate having run first.
        this.refreshTimer.cancel();
        this.stopForeground(true);

        // Unregister the notification deleted receiver
        if (deleteReceiver != null) {
            // The field is cleared after unregistering so the receiver is never unregistered
            // twice, which would throw IllegalArgumentException.
            unregisterReceiver(deleteReceiver);
            deleteReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // On API 27 and later, every start command rebuilds and re-posts the toolbar notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            showToolbarNotification();
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Binder handed to bound clients; getService returns the service instance it was built with.
     */
    public static final class ToolbarBinder extends BaseService.ServiceBinderBase {
        public final ToolbarService binderService;

        public ToolbarBinder(ToolbarService service) {
            binderService = service;
        }

        @Override
        public final BaseService getService() {
            return binderService;
        }
    }

    /**
     * It is an inner, non-static class so that onReceive can call the owning service's
     * showToolbarNotification. Its private action constant is still readable by the outer class,
     * because Java lets a class read the private members of its nested classes.
     */
    public final class NotificationDeletedReceiver extends BroadcastReceiver {
        private static final String ACTION_NOTIFICATION_DELETED = "com.video.wdownloader.ACTION_NOTIFICATION_DELETED";
        
        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.debug("NotificationDeletedReceiver received");
            
            // Null intents and intents with any other action are ignored.
            if (intent == null || !ACTION_NOTIFICATION_DELETED.equals(intent.getAction())) {
                return;
            }

            // RestartToolbarWhenDismiss defaults to true, so without a remote value the toolbar is
            // rebuilt right after it is dismissed.
            if (RemoteConfig.getInstance().getBoolean("vd", "RestartToolbarWhenDismiss", true)) {
                // Re-show the toolbar notification when it's dismissed
                logger.debug("startForegroundNotification");
                showToolbarNotification();
            } else {
                logger.debug("Do not startForegroundNotification by remote config");
            }
        }
    }
}
