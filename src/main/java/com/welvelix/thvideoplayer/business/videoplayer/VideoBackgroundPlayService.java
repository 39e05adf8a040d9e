/*
 * Keeps a MediaSessionCompat and a media-style foreground notification in step with a video that
 * plays in the background. onCreate builds the session, a silent low-importance channel and a
 * receiver for the update broadcast. onStartCommand posts a placeholder foreground notification,
 * then stops the service unless the shared VideoPlayerController reports background play.
 * refreshMetadata runs from onStartCommand and from the receiver. It copies title, info, duration,
 * position and the paused flag from the controller into fields, falls back to intent extras and
 * defaults, and posts createMediaStyleNotification to the main thread. That method reads the
 * fields to set session metadata, playback state and the notification. Every post uses
 * notification id 1, so each one replaces the last.
 */
package com.welvelix.thvideoplayer.business.videoplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import player.config.PlayerConfigHolder;
import player.config.PlayerConfigStore;

import app.player.settings.VideoPlayerController;
import app.player.settings.AppConfigProvider;

import app.log.Logger2;
import app.log.MainThreadPoster;

import java.util.Objects;

import app.videoplayer.MediaSessionCallback;

import app.player.model.PlaybackState;

import androidx.media.app.NotificationCompat.MediaStyle;



import wdownloader.webpage.picture.saver.video.downloader.R;

import app.capture.VideoPlayerUtils;

public class VideoBackgroundPlayService extends Service {
    public static final Logger2 LOG = new Logger2("VideoBackgroundPlayService");

    /**
     * Created in onCreate and released and nulled in onDestroy. Both static helpers return early
     * while it is null.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Stays null until createMediaStyleNotification first runs. updatePlaybackState reuses it,
     * keeping the close custom action, and does nothing before then.
     */
    public PlaybackStateCompat.Builder stateBuilder;

    /**
     * From here to isPaused is a snapshot written by refreshMetadata and read later on the main
     * thread by createMediaStyleNotification.
     */
    public String title;
    public String artist;
    public long duration;
    public long position;
    public boolean isPaused;
    /**
     * A position in milliseconds, or -1 when unset. refreshMetadata prefers it over the
     * controller's position until it is cleared.
     */
    public long seekOverride = -1L;
    /**
     * An elapsedRealtime timestamp that the seek-override age is measured from.
     */
    public long lastUpdateTime = 0;

    public Handler handler;
    /**
     * A cached tap target, rebuilt only when the registered activity class differs from
     * lastActivityClass.
     */
    public PendingIntent contentIntent;

    @Nullable
    public Class<?> lastActivityClass;

    public final UpdateReceiver updateReceiver = new UpdateReceiver();

    public static final int notificationIcon = R.drawable.ic_vector_action_background;

    /**
     * Makes sure the placeholder notification is posted only once. It is reset when the service
     * stops itself for lack of background play.
     */
    public boolean foregroundStarted = false;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started.
        return null;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        mediaSession = new MediaSessionCompat(this, "VideoBackgroundPlayMediaSession");

        // 创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the id passed to both notification builders, or those
            // notifications would have no channel on API 26 and later.
            String channelId = "video_background_play_channel";
            String channelName = "video_background_play_channel_name";
            String description = "video_background_play_channel_description";
            Uri notificationSound = Settings.System.DEFAULT_NOTIFICATION_URI;
            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            boolean enableLights = false;
            int lightsColor = Color.TRANSPARENT;
            boolean enableVibration = false;
            long[] vibrationPattern = null;

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW // 低重要性，不发声不震动
                );
                channel.setDescription(description);
                channel.setGroup(null);
                channel.setShowBadge(false);
                channel.setSound(null, null);
                channel.enableLights(enableLights);
                channel.setLightColor(lightsColor);
                channel.setVibrationPattern(vibrationPattern);
                channel.enableVibration(enableVibration);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }

        // 注册广播接收器
        IntentFilter filter = new IntentFilter("update_video_background_notification");
        // On API 33 and later the exported flag is passed explicitly. It lets broadcasts from
        // outside the app reach the receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        contentIntent = null;
        lastActivityClass = null;
        // The session is released before the notification is removed, and the field is nulled so
        // later helper calls return early.
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        stopForeground(true);
        stopSelf();
        // unregisterReceiver throws if the receiver is not registered, so the failure is only
        // logged.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            LOG.error("Failed to unregister receiver", e);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Posting something in the foreground comes first, before any check, so the service meets
        // the foreground start requirement even when it stops right away below.
        if (!foregroundStarted) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "video_background_play_channel");
            builder.setSmallIcon(notificationIcon);
            builder.setContentTitle("Video");
            builder.setContentText("Preparing background playback");
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            
            // From API 33 the media playback foreground service type is passed with the
            // placeholder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(1, builder.build());
            } else {
                startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }
            foregroundStarted = true;
        }

        final AppConfigProvider configProvider = AppConfigProvider.getInstance();
        final VideoPlayerController controller = configProvider.controller;
        
        // Verify that background play is enabled
        if (controller == null || !controller.inBackground) {
            LOG.debug("onStartCommand: Background play not enabled, stopping service");
            if (foregroundStarted) {
                stopForeground(true);
                foregroundStarted = false;
            }
            stopSelf();
            // With START_NOT_STICKY the system will not recreate the service. With START_STICKY it
            // may restart it with a null intent, and refreshMetadata accepts that.
            return START_NOT_STICKY;
        }

        refreshMetadata(intent);
        return START_STICKY;
    }

    /**
     * Builds the snapshot fields from the controller, with intent extras and fixed strings as
     * fallbacks, then hands off to the main thread. It is called both from onStartCommand and from
     * the broadcast receiver.
     */
    public final void refreshMetadata(Intent intent) {
        final AppConfigProvider configProvider = AppConfigProvider.getInstance();
        final VideoPlayerController controller = configProvider.controller;

        // Verify again before updating (safety check)
        if (controller == null || !controller.inBackground) {
            LOG.debug("showNotification: Background play not enabled, skipping notification");
            return;
        }

        // 从 controller 获取最新状态
        title = controller.currentName;
        // When the controller has no current name, the adapter's name at currentIndex is used, but
        // only if the index is within range.
        if (title == null && controller.videoAdapter != null) {
            int index = controller.currentIndex;
            if (index >= 0 && index < controller.videoAdapter.getCount()) {
                title = controller.videoAdapter.getName(index);
            }
        }

        artist = "";
        if (controller.videoAdapter != null) {
            int index = controller.currentIndex;
            if (index >= 0 && index < controller.videoAdapter.getCount()) {
                // The artist line is the info text of the adapter item at the current index. A
                // null info becomes an empty string.
                String info = VideoPlayerUtils.createVideoItem(controller.videoAdapter, index).info;
                artist = info != null ? info : "";
            }
        }

        duration = controller.lastDuration;
        long controllerPosition = controller.lastKnownPosition;
        // Uses the elapsedRealtime clock, so lastUpdateTime must be recorded on that same clock.
        long controllerNow = android.os.SystemClock.elapsedRealtime();

        // 如果刚刚 seek 过，优先用 seekOverride，3s 后清除
        if (seekOverride >= 0) {
            long timeSinceSeek = controllerNow - lastUpdateTime;
            // 如果超过 3s，清除 seek 覆盖
            if (timeSinceSeek >= 3000) {
                seekOverride = -1;
            } else {
                // 如果 controller 的位置已经接近我们 seek 到的位置（允许 2 秒误差），清除覆盖
                if (Math.abs(controllerPosition - seekOverride) <= 2000) {
                    seekOverride = -1;
                }
            }
        }

        // 如果 seekOverride 有效，使用它；否则使用 controller 的位置
        position = seekOverride >= 0 ? seekOverride : controllerPosition;
        // Only the Pause state counts as paused. Every other controller state is shown as playing.
        isPaused = controller.playbackState == PlaybackState.Pause;

        // When the controller reports neither duration nor position, use the values passed in the intent
        if (intent != null && duration == 0 && position == 0) {
            String savedName = intent.getStringExtra("key_name");
            String savedInfo = intent.getStringExtra("key_info");
            long savedDuration = intent.getLongExtra("key_duration", 0);
            long savedPosition = intent.getLongExtra("key_curr_position", 0);
            boolean savedIsPaused = intent.getBooleanExtra("key_is_paused", isPaused);

            // Only use saved values if they have valid data
            if (savedName != null && !savedName.isEmpty()) {
                title = savedName;
            }
            if (savedInfo != null) {
                artist = savedInfo;
            }
            if (savedDuration != 0) {
                duration = savedDuration;
            }
            if (savedPosition != 0) {
                position = savedPosition;
            }
            isPaused = savedIsPaused;
        }

        // Fallback to intent/default values if controller data is missing
        if (title == null || title.isEmpty()) {
            title = intent != null ? intent.getStringExtra("key_name") : null;
            if (title == null || title.isEmpty()) {
                title = "Video";
            }
        }
        if (artist == null || artist.isEmpty()) {
            artist = intent != null ? intent.getStringExtra("key_info") : null;
            if (artist == null || artist.isEmpty()) {
                artist = "Playing video";
            }
        }

        // The notification reads the fields when the post runs, not when it is queued, so a
        // refresh in between changes what is shown.
        MainThreadPoster.post(() -> {
            createMediaStyleNotification(this);
        });
    }

    /**
     * Returns {hasPrevious, hasNext}. A playlist controller takes priority over the adapter. For
     * example, index 0 of 3 items gives {false, true}, and an empty adapter at index 0 gives
     * {false, false} because 0 < -1 is false. With no controller both are false.
     */
    public static boolean[] getControlsState() {
        final AppConfigProvider configProvider = AppConfigProvider.getInstance();
        VideoPlayerController controller = configProvider.controller;
        
        boolean hasPrevious = false;
        boolean hasNext = false;
        
        if (controller != null) {
            // Check if there's a playlist controller
            if (controller.playlistController != null) {
                hasPrevious = controller.playlistController.hasPrevious();
                hasNext = controller.playlistController.hasNext();
            } else if (controller.videoAdapter != null) {
                // Otherwise derive it from the current index and the adapter count
                int currentIndex = controller.currentIndex;
                int itemCount = controller.videoAdapter.getCount();
                hasPrevious = currentIndex > 0;
                hasNext = currentIndex < itemCount - 1;
            }
        }
        
        return new boolean[]{hasPrevious, hasNext};
    }

    /**
     * Static helper method to update the playback state and supported actions of the media session.
     */
    public static void updatePlaybackState(VideoBackgroundPlayService service, int state, long position) {
        if (service.stateBuilder == null || service.mediaSession == null) {
            return;
        }

        float speed;
        try {
            speed = PlayerConfigStore.getPlaySpeed(service.getApplicationContext()).value;
        } catch (Exception e) {
            LOG.error("Failed to get play speed", e);
            speed = 1.0f;
        }

        final boolean[] controlState = getControlsState();
        final boolean hasPrev = controlState[0];
        final boolean hasNext = controlState[1];
        
        // Play/pause, seek and stop are always offered. Skip-to-previous and skip-to-next are
        // OR-ed in only when the neighbour exists.
        long actions = hasPrev
                ? (PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_STOP)
                : (PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_STOP);
        actions = hasNext ? (actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT) : actions;

        service.stateBuilder
                .setState(state, position, speed, SystemClock.elapsedRealtime())
                .setActions(actions);
        service.mediaSession.setPlaybackState(service.stateBuilder.build());
    }

    @NonNull
    public static Intent createContentIntent(@NonNull Context context, boolean withFlag) {
        Intent intent = null;
        
        // 1. Activity class registered with the config provider, if any
        final AppConfigProvider configProvider = AppConfigProvider.getInstance();
        if (configProvider.activityClass != null) {
            intent = new Intent(context, configProvider.activityClass);
            intent.putExtra("open_as_background", true);
        }
        
        // 2. Download task player
        if (intent == null) {
            if (PlayerConfigHolder.configs.bufferConfig != null) {
                intent = new Intent(context, DownloadTaskVideoPlayerActivity.class);
                intent.putExtra("open_as_background", true);
            }
        }
        
        // 3. Fallback to the default player
        if (intent == null) {
            intent = new Intent(context, ThVideoViewActivity.class);
            intent.putExtra("open_as_background", true);
        }

        if (PlayerConfigHolder.configs.bufferConfig != null && withFlag) {
            new Intent(intent);
        }
        
        return intent;
    }

    /**
     * Must run on the main thread. It refreshes the content intent, activates the session,
     * installs a callback, then publishes metadata, playback state and the foreground notification
     * from the service's snapshot fields.
     */
    public static void createMediaStyleNotification(VideoBackgroundPlayService service) {
        if (service.mediaSession == null) {
            LOG.error("MediaSession is null, cannot create notification", null);
            return;
        }

        // Update content intent with the actual activity class before creating notification
        final AppConfigProvider configProvider = AppConfigProvider.getInstance();
        Class<?> activityClass = configProvider.activityClass;
        
        // Check if we need to recreate the content intent with the correct activity class
        if (service.contentIntent != null && !Objects.equals(activityClass, service.lastActivityClass)) {
            service.contentIntent = null;
        }
        
        if (service.contentIntent == null) {
            Context context = service.getApplicationContext();
            Intent intent = createContentIntent(context, true);
            // These flags open the player in a new task, or reuse a top instance and clear
            // activities above it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            service.lastActivityClass = activityClass;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and updates
            // its extras. FLAG_IMMUTABLE is needed on API 31 and later.
            service.contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        service.mediaSession.setActive(true);

        final AppConfigProvider configProvider2 = AppConfigProvider.getInstance();
        final VideoPlayerController controller = configProvider2.controller;
        // Returning here leaves the session active with an updated content intent, but posts no
        // notification.
        if (controller == null) {
            LOG.error("createMediaStyleNotification: Controller is null", null);
            return;
        }

        // Set up MediaSessionCompat.Callback to handle actions
        service.mediaSession.setCallback(new MediaSessionCallback(service), null);

        // Set up MediaMetadataCompat
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, service.title);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, service.artist);
        // Duration is in milliseconds, as reported by the controller or the intent.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, service.duration);
        
        service.mediaSession.setMetadata(metadataBuilder.build());

        int state = service.isPaused ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING;
        long position = service.position;
        float speed;
        try {
            speed = PlayerConfigStore.getPlaySpeed(service.getApplicationContext()).value;
        } catch (Exception e) {
            LOG.error("Failed to get play speed", e);
            speed = 1.0f;
        }

        final boolean[] controlState = getControlsState();
        final boolean hasPrev = controlState[0];
        final boolean hasNext = controlState[1];
        
        // Set supported actions based on playlist state
        long supportedActions = hasPrev
                ? (PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_STOP)
                : (PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_STOP);
        supportedActions = hasNext ? (supportedActions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT) : 
                supportedActions;
        
        // Custom "Close" action without extras
        PlaybackStateCompat.Builder customActionBuilder = new PlaybackStateCompat.Builder();
        // The builder is saved in stateBuilder so that later updatePlaybackState calls keep these
        // actions and the close action.
        customActionBuilder
                .setState(state, position, speed)
                .setActions(supportedActions)
                .addCustomAction(
                        new PlaybackStateCompat.CustomAction.Builder(
                                "action_close",
                                service.getString(R.string.close),
                                android.R.drawable.ic_menu_close_clear_cancel
                        )
                                .setExtras(null)
                                .build()
                );
        service.stateBuilder = customActionBuilder;
        service.mediaSession.setPlaybackState(service.stateBuilder.build());

        SpannableString titleString = new SpannableString(service.title);
        // Makes the whole title bold in the notification.
        titleString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        MediaStyle style = new MediaStyle();
        style.setMediaSession(service.mediaSession.getSessionToken());

        // Get large icon bitmap, with fallback to null if it fails
        Bitmap largeIconBitmap = null;
        // A null decode or an exception only leaves the large icon unset, so the notification is
        // still posted.
        try {
            Resources res = service.getResources();
            Bitmap icon = BitmapFactory.decodeResource(res, notificationIcon);
            if (icon != null) {
                largeIconBitmap = icon;
            }
        } catch (Exception e) {
            LOG.error("Failed to get large icon bitmap", e);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, "video_background_play_channel");
        notificationBuilder.setStyle(style);
        notificationBuilder.setSmallIcon(notificationIcon);
        // Note: setLargeIcon accepts null, which is handled by the library
        notificationBuilder.setLargeIcon(largeIconBitmap);
        notificationBuilder.setContentTitle(titleString);
        notificationBuilder.setContentText(service.artist);
        notificationBuilder.setContentIntent(service.contentIntent);
        
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Android 13+ passes the media playback foreground service type explicitly
        Notification notification = notificationBuilder.build();
        // Notification id 1 matches the placeholder posted in onStartCommand, so this replaces it.
        // From API 33 the media playback type is passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            service.startForeground(1, notification);
        } else {
            service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
        service.foregroundStarted = true;
    }

    /**
     * Each update broadcast re-runs refreshMetadata with the broadcast's intent, whose extras
     * serve as the fallbacks.
     */
    private final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMetadata(intent);
        }
    }
}
