/*
 * Decides when to post website notifications and for which trigger, called a scene. Triggers come
 * from screen, power and package broadcasts, from device unlock, and from a repeating Timer. Each
 * is named as a scene string and passed to trySendWebsiteNotification, which applies global gates
 * and then shouldWebsiteNotificationShow's rules, and finally posts a delayed task on mainHandler.
 * The single instance from getInstance holds the timer under timerLock, plus flags that prevent
 * double registration. Unlock restarts the timer only after startPath has run.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.adapters.LogUtils;

import com.adjust.sdk.v0_2;
import com.applovin.impl.nb_2;

import androidx.core.content.ContextCompat;

import app.support.ConfigPrefs;

import licensing.LicenseManager;

import app.log.Logger2;

import java.time.LocalDateTime;
import java.util.Timer;
import java.util.TimerTask;

import strings.StringFormatter;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import app.util.AppUtils;
import app.util.CollectionUtils2;

import app.prefs.KeyValueStore;

public final class WebsiteNotifyManager {
    /**
     * Fallback for the night-block exclusion list: these scenes may show at night unless remote
     * config supplies its own list.
     */
    public static final String[] DEFAULT_EXCLUDE_SCENES = new String[]{"power_connected", "user_present"};
    public static final Logger2 LOG = new Logger2("GeneralNotificationTrigger");
    @SuppressLint({"StaticFieldLeak"})
    public static volatile WebsiteNotifyManager instance;
    public final Context context;
    /**
     * Main-thread handler: timer ticks, the debounced unlock task and each scheduled notification
     * all run through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards timer, which startTimer replaces and the screen-off broadcast clears.
     */
    public final Object timerLock = new Object();
    public Timer timer;
    public final v0_2 userPresentTask;
    /**
     * Set only by startPath; while it is true, each unlock recreates the timer that screen-off
     * cancelled.
     */
    public volatile boolean shouldStartTimer;
    /**
     * Lets initUserPresentPath register its receiver at most once.
     */
    public volatile boolean userPresentRegistered;
    /** Set once the screen and package receivers are registered and the timer path started. */
    public volatile boolean pathRegistered;

    /**
     * A null intent or action is ignored. SCREEN_ON, ACTION_POWER_CONNECTED, PACKAGE_ADDED and
     * PACKAGE_REMOVED become screen_on, power_connected, app_install and app_uninstall; any other
     * action becomes "other".
     */
    public final class ScreenEventReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            WebsiteNotifyManager websiteNotifyManager = WebsiteNotifyManager.this;
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    WebsiteNotifyManager.LOG.debug("==> onReceive, action: ".concat(action));
                    if ("android.intent.action.SCREEN_OFF".equals(action)) {
                        // Screen-off stops the timer and sends nothing. timer is nulled so that
                        // later calls see no live timer.
                        synchronized (websiteNotifyManager.timerLock) {
                            if (websiteNotifyManager.timer != null) {
                                websiteNotifyManager.timer.cancel();
                                websiteNotifyManager.timer = null;
                            }
                        }
                        return;
                    }
                    String str = "other";
                    str = action.equals("android.intent.action.SCREEN_ON") ? "screen_on" : action.equals("android.intent.action.ACTION_POWER_CONNECTED") ? "power_connected" : action.equals("android.intent.action.PACKAGE_ADDED") ? "app_install" : action.equals("android.intent.action.PACKAGE_REMOVED") ? "app_uninstall" : str;
                    websiteNotifyManager.trySendWebsiteNotification(str);
                }
            }
        }
    }

    /**
     * On unlock, restarts the timer if startPath has run, then schedules userPresentTask 400 ms
     * later. Calling removeCallbacks first means rapid unlocks leave one pending run, not several.
     */
    public final class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && "android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                WebsiteNotifyManager.LOG.debug("==> onReceive UserPresentReceiver");
                if (WebsiteNotifyManager.this.shouldStartTimer) {
                    WebsiteNotifyManager.this.startTimer();
                }
                WebsiteNotifyManager websiteNotifyManager = WebsiteNotifyManager.this;
                websiteNotifyManager.mainHandler.removeCallbacks(websiteNotifyManager.userPresentTask);
                websiteNotifyManager.mainHandler.postDelayed(websiteNotifyManager.userPresentTask, 400);
            }
        }
    }

    public WebsiteNotifyManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.userPresentTask = new v0_2(this, 4);
    }

    @Nullable
    public static WebsiteNotifyManager getInstance(@Nullable Context context) {
        if (context == null) {
            LOG.error("getInstance failed: context is null", null);
            return null;
        }
        if (instance == null) {
            synchronized (WebsiteNotifyManager.class) {
                if (instance == null) {
                    instance = new WebsiteNotifyManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * synchronized plus the flag keep two concurrent calls from registering two receivers.
     */
    public final synchronized void initUserPresentPath() {
        if (this.userPresentRegistered) {
            LOG.debug("==> user present path already initialized, skip");
            return;
        }
        LOG.debug("==> initUserPresentPath");
        IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
        this.context.registerReceiver(new UserPresentReceiver(), intentFilter);
        this.userPresentRegistered = true;
        LOG.debug("==> initUserPresentPath done");
    }

    /**
     * Starts the timer now and lets each later unlock start it again.
     */
    public final void startPath() {
        this.shouldStartTimer = true;
        startTimer();
    }

    /**
     * Each gate returns without touching an existing timer: remote switch off, device locked,
     * "timer" listed as a disabled scene, or a pro license. If the device was locked,
     * UserPresentReceiver retries after unlock, provided startPath set shouldStartTimer.
     */
    public final void startTimer() {
        if (!RemoteConfig.getInstance().getBoolean("app", "WebNotifyEnabled", true)) {
            LOG.debug("==> Website notify is disabled");
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService("keyguard");
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            LOG.debug("Device not unlocked, don't start timer");
            return;
        }
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray("app", "WebNotifyDisabledScenes", null);
        if (disabledScenes != null && disabledScenes.length != 0 && CollectionUtils2.containsString("timer", disabledScenes)) {
            LOG.debug("Timer scene disable, don't start timer");
            return;
        }
        if (LicenseManager.getInstance().hasProLicense()) {
            LOG.debug("Is pro, don't start timer");
            return;
        }
        // Defaults: the first tick comes after 300000 ms (5 minutes), then one every 1800000 ms
        // (30 minutes).
        long d = RemoteConfig.getInstance().getLong(300000L, "app", "WebNotifyTimerDelayPeriod");
        long d2 = RemoteConfig.getInstance().getLong(1800000L, "app", "WebNotifyTimerPeriod");
        // A cancelled Timer cannot be scheduled again, so a new one replaces it; cancelling the
        // old one first keeps only one running.
        synchronized (this.timerLock) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    WebsiteNotifyManager.LOG.debug("Timer triggered");
                    // Hand the timer tick over to the main thread.
                    WebsiteNotifyManager.this.mainHandler.post(new DelayedNotifyTask(WebsiteNotifyManager.this, 0));
                }
            }, d, d2);
        }
        LogUtils.appendAndLog(StringFormatter.build(d, "startTimer, delay: ", ", period: "), d2, LOG);
    }

    /**
     * Gates apply in order: remote switch, app in foreground, POST_NOTIFICATIONS not granted (0 is
     * PERMISSION_GRANTED), pro license, then the scene rules. A failed gate only logs.
     */
    public final void trySendWebsiteNotification(String str) {
        if (!RemoteConfig.getInstance().getBoolean("app", "WebNotifyEnabled", true)) {
            LOG.debug("==> Website notify is disabled");
        } else if (AppUtils.isAppInForeground(false)) {
            LOG.debug("isForeground, cancel website notification, scene: ".concat(str));
        } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
            LOG.debug("Notification not granted, cancel website notification, scene: ".concat(str));
        } else if (LicenseManager.getInstance().hasProLicense()) {
            LOG.debug("Is pro, don't send website notification");
        } else if (shouldWebsiteNotificationShow(this.context, str)) {
            // Delay by scene: user_present waits 2000 ms, screen_on 10 ms, and every other scene
            // (timer, app_install and so on) 500 ms.
            long j;
            if (str.equals("user_present")) {
                j = 2000;
            } else if (str.equals("screen_on")) {
                j = 10;
            } else {
                j = 500;
            }
            Logger2 logger2 = LOG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("schedule website notification, scene: ");
            stringBuilder.append(str);
            stringBuilder.append(", delayMs: ");
            stringBuilder.append(j);
            logger2.debug(stringBuilder.toString());
            // The posted task receives the scene string; this method itself writes no show time.
            this.mainHandler.postDelayed(new nb_2(3, this, str), j);
        }
    }

    // Applies the developer override, the remote config scene rules, the global interval,
    // the night block and the per-scene minimum interval.
    private static boolean shouldWebsiteNotificationShow(Context context, String str) {
        KeyValueStore prefs = ConfigPrefs.prefs;
        // The developer flag returns true before any remote or time rule below is checked.
        if (prefs.getBoolean(context, "always_send_notification", false)) {
            LOG.debug("Always show notification by developer test, scene: ".concat(str));
            return true;
        }
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray("app", "WebNotifyDisabledScenes", null);
        if (disabledScenes != null && disabledScenes.length != 0 && CollectionUtils2.containsString(str, disabledScenes)) {
            LOG.debug("In remote config disable scenes, don't show website for this scene, scene: ".concat(str));
            return false;
        }
        // Scenes listed in WebNotifyIntervalExcludeScenes skip the global spacing check. A stored
        // time of 0 means nothing has been shown yet, so the check passes.
        String[] intervalExcludeScenes = RemoteConfig.getInstance().getStringArray("app", "WebNotifyIntervalExcludeScenes", null);
        if (intervalExcludeScenes == null || intervalExcludeScenes.length == 0 || !CollectionUtils2.containsString(str, intervalExcludeScenes)) {
            long lastShowTime = prefs.getLong(context, "last_website_notification_show_time", 0L);
            long interval = System.currentTimeMillis() - lastShowTime;
            long maxInterval = RemoteConfig.getInstance().getLong(7200000L, "app", "WebNotifyInterval");
            // Default spacing is 7200000 ms (2 hours). A show 90 minutes ago gives 5400000 ≤
            // 7200000, so the result is false; an exactly equal interval also blocks.
            if (lastShowTime != 0L && interval <= maxInterval) {
                LogUtils.appendAndLog(StringFormatter.build(interval, "In max interval, don't show website. interval: ", ", maxInterval: "), maxInterval, LOG);
                LOG.debug("Should not show website notification , because not in interval, scene: ".concat(str));
                return false;
            }
        }
        String[] nightExcludeScenes = RemoteConfig.getInstance().getStringArray("app", "WebsiteNotifyBlockInNightExcludeScenes", DEFAULT_EXCLUDE_SCENES);
        // The night rule uses java.time, so below API 26 it is skipped and night is not blocked.
        // Blocked hours run from 22:00 to 07:59 local time.
        if ((nightExcludeScenes == null || nightExcludeScenes.length == 0 || !CollectionUtils2.containsString(str, nightExcludeScenes)) && Build.VERSION.SDK_INT >= 26) {
            int hour = LocalDateTime.now().getHour();
            if (hour < 8 || hour >= 22) {
                LOG.debug("Should not website notification show because in night, scene: ".concat(str));
                return false;
            }
        }
        // The per-scene show time is stored under the base key plus the scene name, such as
        // "last_website_notification_show_time_screen_on". A value of 0 means the scene never
        // showed, so it shows at once.
        long lastSceneShowTime = prefs.getLong(context, "last_website_notification_show_time_".concat(str), 0L);
        if (lastSceneShowTime == 0L) {
            LOG.debug("Has no show, should show, scene: ".concat(str));
            return true;
        }
        ConfigObject sceneIntervals = RemoteConfig.getInstance().getConfigObject("app", "WebNotifyIntervalByScene");
        long minInterval;
        // A scene missing from the WebNotifyIntervalByScene object, or set to 0 or less, has no
        // minimum and shows.
        if (sceneIntervals != null && sceneIntervals.json.has(str)) {
            minInterval = sceneIntervals.getLong(0L, str);
        } else {
            minInterval = 0L;
        }
        if (minInterval <= 0L) {
            LOG.debug("No min interval by scene, should show, scene: ".concat(str));
            return true;
        }
        long sinceLastShow = System.currentTimeMillis() - lastSceneShowTime;
        // Example: with a minimum of 3600000 ms and a last show 20 minutes ago (1200000), the
        // result is false; at 3600000 or more it passes.
        if (sinceLastShow < minInterval) {
            LOG.debug(StringFormatter.build(sinceLastShow, "In min interval, don't show website notification, interval: ",
                    ", min interval: ").append(minInterval).append(", scene:").append(str).toString());
            return false;
        }
        return true;
    }
}
