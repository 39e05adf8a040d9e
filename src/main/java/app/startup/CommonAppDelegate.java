/*
 * Performs the process-wide startup wiring when onAppStart runs, and reapplies state that depends
 * on remote config whenever either config callback fires. onAppStart works strictly in sequence:
 * it stores the context, queues license and ad-id work, installs the default EventBus, then sets
 * up crash collection, error reporting, activity tracking, the M3U8 download manager, analytics,
 * process statistics, receivers, push, the player, updates, locking, media, cloud, feedback and
 * account listeners. Some steps depend on earlier ones; for example, AppContextHolder.context must
 * be set before the download database is built. Both config callbacks lead to refreshRemoteConfig,
 * which uses a flag so the website-notification setup happens only once.
 */
package app.startup;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import accelerate.AccelerateTrialManager;

import adid.AdIdHelper;
import adid.AdIdHolder;

import analytics.AnalyticsTracker;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.clouddownload.CloudFileLister;
import app.common.AdapterConfig;
import app.util.StringUtils;
import app.data.triple.IntTriple;
import app.download3.DownloadManager2;
import app.download3.DownloadTaskRetryController;
import app.facebook.DebugTracker;
import app.facebook.FacebookTracker;
import app.facebook.ReportTracker;
import app.facebook.TrackHandler;
import app.lock.ActivityLockListener;
import app.lock.AppLockManager;
import app.lock.ScreenOffReceiver;
import app.log.ActiveAppListener;
import app.log.ActivityLifecycleTracker;
import app.log.ActivityTracker;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.log.ThreadPools;
import app.notify.WebsiteNotifyManager;
import app.prefs.KeyValueStore;
import app.process.DailyAliveTask;
import app.process.HeartbeatTask;
import app.process.ProcessState;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager2;
import app.support.BrowserConfig;
import app.support.ConfigPrefs;
import app.support.StoragePaths;
import app.update.UpdateCallback;
import com.welvelix.common.appupdate.UpdateByGPController;
import app.update.UpdateManager;
import app.util.AppUtils;
import app.util.SdCardVolumes;
import app.video.progress.ProgressListener;

import appcomponents.ComponentRegistry;

import appcontext.AppContextHolder;

import app.active.ActiveActivityManager;

import browser.AppStoreTracker;
import browser.DownloadDebug;

import com.applovin.impl.e9_2;
import com.applovin.impl.rb_2;
import com.applovin.impl.sdk.z_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.lj_2;
import com.ironsource.xj_2;
import com.drasavik.application.MainApplication;
import com.drasavik.main.receiver.NetworkChangeReceiver;

import crashcore.CollectionController;
import controller.FeedbackController;

import crashreport.CrashReporter;

import downloaddb.DbConfig;
import downloaddb.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;

import geometry.OffsetHelper;

import hls.HlsParser;

import licensing.LicenseManager;

import m3u8.M3u8Config;
import app.videodownload.VideoDownloadManager;

import mediamount.MediaMountReceiver;

import player.config.PlayerConfigHolder;
import player.engine.PlaybackSession;

import push.PushManager;

import session.AppSessionTracker;

import statestore.StoreHolder;

import storage2.SdCardManager;

import volumes.StorageVolume;
import volumes.VolumeType;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class CommonAppDelegate implements AppLifecycleHook {

    // Logger instance for debugging and error handling
    public static final Logger2 LOG = new Logger2("CommonAppDelegate");

    /**
     * Application context; it stays null until onAppStart runs, and both refreshRemoteConfig and
     * the media receiver setup read it.
     */
    public Context appContext;

    /**
     * Receiver for media mount and unmount broadcasts, registered against appContext in
     * onAppStart.
     */
    public MediaMountReceiver mediaReceiver;

    /**
     * Opaque object given to AppSessionTracker as its host during onAppStart.
     */
    public final Object anchor = new Object() {
    };

    /**
     * The application context that the feedback screens read through FeedbackConfig.
     */
    public AppFeedbackHost host;

    /**
     * Starts a media scan only when an SD card volume is present. The volume list is read once and
     * cached in SdCardVolumes.cachedVolumes under a lock on that class. Each caller works on its
     * own copy, so later changes to the cache do not affect the loop. If SdCardManager reports a
     * scan already running, the call only logs.
     */
    public static void scanSdCardMedia(Context context) {
        ArrayList<StorageVolume> volumes;
        synchronized (SdCardVolumes.class) {
            if (SdCardVolumes.cachedVolumes != null) {
                volumes = new ArrayList<>(SdCardVolumes.cachedVolumes);
            } else {
                volumes = SdCardVolumes.readVolumes();
                SdCardVolumes.cachedVolumes = new ArrayList<>(volumes);
            }
        }
        if (!volumes.isEmpty()) {
            boolean hasSdCard = false;
            for (StorageVolume volume : volumes) {
                if (volume.type == VolumeType.SdCard) {
                    hasSdCard = true;
                    break;
                }
            }

            if (hasSdCard) {
                SdCardManager manager = SdCardManager.getInstance(context);
                if (manager.running) {
                    SdCardManager.logger.debug("Scan is already in progress");
                } else {
                    // The running flag is set before the scan is submitted, so a second call
                    // during the scan sees it and skips.
                    manager.running = true;
                    manager.executor.execute(new e9_2(manager, 4));
                }
            }
        }
    }

    /**
     * Remote config updates and config refreshes take the same path.
     */
    @Override
    public final void onRemoteConfigUpdated() {
        refreshRemoteConfig();
    }

    @Override
    public final void onConfigRefreshed(MainApplication app) {
        refreshRemoteConfig();
    }

    @Override
    public final void onAppStart(MainApplication app) {
        // Stored first because later steps, including the media receiver setup and
        // refreshRemoteConfig, read appContext.
        this.appContext = app.getApplicationContext();

        KeyValueStore store = ConfigPrefs.prefs;
        // The flag is read once here; later preference changes do not affect this assignment.
        DownloadDebug.enabled = store.getBoolean(app, "download_debug_enabled", false);

        LicenseManager licenseManager = LicenseManager.getInstance();
        // AdIdHolder receives the delegate before the license and ad-id tasks are queued on the
        // normal-priority pool.
        AdIdHolder.delegate = new DelegateRef(this);
        ThreadPoolExecutor executor = ThreadPools.normalPriorityExecutor;
        executor.execute(new rb_2(licenseManager, 2));

        AdIdHelper adIdHelper = AdIdHelper.getInstance();
        executor.execute(new lj_2(adIdHelper, licenseManager.context, new AdapterConfig(), 1));

        // Installs the default bus once, with the subscriber index. If a default already exists,
        // EventBusException is swallowed and the existing bus stays in place.
        try {
            EventBusBuilder eventBusBuilder = EventBus.builder();
            EventBusSubscriberIndex idx = new EventBusSubscriberIndex();
            eventBusBuilder.addIndex(idx);
            eventBusBuilder.installDefaultEventBus();
        } catch (EventBusException e) {
        }

        // ComponentRegistry must be initialized before the crash reporter component is fetched
        // from it just below.
        ComponentRegistry.initialize(app);

        Boolean crashState = Boolean.TRUE;
        CrashReporter crashlyticsComponent = ComponentRegistry.getInstance().get(CrashReporter.class);
        // Startup stops with a NullPointerException if the crash reporter component is missing.
        if (crashlyticsComponent == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        ok.w_2 crashlyticsCore = crashlyticsComponent.core;
        CollectionController controller = crashlyticsCore.controller;
        // Under the controller lock, collection is forced on, the manifest flag is cleared and the
        // enabled state is saved. Then, under the inner lock, the enabled task is completed once
        // if collection is on. If collection reports off but the task was already completed, a
        // fresh TaskCompletionSource replaces it, so its task is pending again.
        synchronized (controller) {
            controller.manifestFlag = false;
            controller.collectionEnabled = crashState;
            SharedPreferences.Editor editor = controller.preferences.edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            editor.apply();
            synchronized (controller.lock) {
                if (controller.isCollectionEnabled()) {
                    if (!controller.resolved) {
                        controller.enabledTask.trySetResult(null);
                        controller.resolved = true;
                    }
                } else if (controller.resolved) {
                    controller.enabledTask = new TaskCompletionSource<>();
                    controller.resolved = false;
                }
            }
        }

        ErrorReporter errorReporter = ErrorReporter.getInstance();

        CrashReporter crashlyticsComponent2 = ComponentRegistry.getInstance().get(CrashReporter.class);
        if (crashlyticsComponent2 == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        com.applovin.impl.sdk.ad.q_2 crashReportingAdapter = new com.applovin.impl.sdk.ad.q_2(crashlyticsComponent2);
        // Only the first call installs the adapter; a repeat call keeps the original and logs an
        // error.
        if (errorReporter.adManager == null) {
            errorReporter.adManager = crashReportingAdapter;
        } else {
            ErrorReporter.logger.error("Avoid to call init() method multi times", null);
        }

        ActivityTracker activityTracker = ActivityTracker.getInstance();
        // Lifecycle callbacks and the active-app listener are registered only once, based on
        // whether the tracker's application is still unset.
        if (activityTracker.application == null) {
            activityTracker.application = app;
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(activityTracker));
            ActiveActivityManager monitor = ActiveActivityManager.getInstance();
            ActiveAppListener listener = new ActiveAppListener(activityTracker);
            monitor.listeners.add(listener);
        }

        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.activityListeners.add(new AppForegroundListener(app));

        LOG.debug("StrictMode===>initM3U8Config ");
        String cacheDir = StoragePaths.getCacheRootDir(app);
        // Builds the HLS temp directory path ending in m3u8_temp under the cache root, and creates
        // it when it is not a directory.
        String tempDir = StringUtils.join(com.google.android.gms.internal.ads.f_2.d(cacheDir), File.separator, "m3u8_temp");
        File directory = new File(tempDir);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        // This must be set before holderContext is read below; otherwise the download database
        // helper would be left null.
        AppContextHolder.context = app.getApplicationContext();
        M3u8Config m3u8Config = new M3u8Config();
        m3u8Config.tempDir = tempDir;
        VideoDownloadManager m3u8Manager = VideoDownloadManager.getInstance();
        m3u8Manager.config = m3u8Config;
        // VideoDownloadManager and HlsParser share the same M3u8Config object, so both see the
        // temp directory.
        HlsParser.config = m3u8Config;
        Context holderContext = AppContextHolder.context;
        DbConfig dbConfig = new DbConfig();
        if (holderContext != null) {
            // Download state database file video_download_info.db at schema version 4.
            dbConfig.helper = new DbHelper(holderContext, "video_download_info.db", null, 4);
        }
        m3u8Manager.downloadDb = dbConfig;
        HandlerThread thread = new HandlerThread("Video_download_state_thread");
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that has not started and otherwise waits until the looper is ready.
        thread.start();
        Looper looper = thread.getLooper();
        m3u8Manager.stateHandler = m3u8Manager.new StateHandler(looper);

        LOG.debug("===>initEasyTracker ");
        ArrayList<Pair<String, String>> userProperties = new ArrayList<>();

        String channelKey = "FirstOpenChannel";
        // The first-open channel is added as a user property only when a non-empty value was
        // stored.
        String firstOpenChannel = AppStoreTracker.thirdPartAppStore.getString(app, channelKey, null);
        if (!TextUtils.isEmpty(firstOpenChannel)) {
            com.applovin.impl.sdk.ad.m_2.a("first_open_channel", firstOpenChannel, userProperties);
        }
        // is_pro is YES or NO, based on the license state at this moment.
        String isPro = LicenseManager.getInstance().hasProLicense() ? "YES" : "NO";
        userProperties.add(new Pair<>("is_pro", isPro));

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        ArrayList<TrackHandler> handlers = new ArrayList<>();

        handlers.add(new ReportTracker(app, new CloudFileLister()));

        androidx.datastore.preferences.protobuf.h_2 trackerConfig = new androidx.datastore.preferences.protobuf.h_2(5);
        handlers.add(new FacebookTracker(app, trackerConfig));
        handlers.add(new DebugTracker(ConfigPrefs.isDebugEnabled(app), new CloudFileLister()));

        if (handlers.isEmpty()) {
            AnalyticsTracker.LOG.error("Please add at least one TrackHandler", null);
        }

        analyticsTracker.application = app;
        // Each handler is initialized and added to the init, event and property lists at most
        // once, matched with contains, so running this loop again with equal handlers does not
        // initialize them twice. Every handler then receives the shared user properties, plus a
        // separate list that holds only the region.
        for (TrackHandler handler : handlers) {
            CopyOnWriteArrayList initializedHandlers = analyticsTracker.initializedHandlers;
            if (!initializedHandlers.contains(handler)) {
                handler.init(analyticsTracker.application);
                initializedHandlers.add(handler);
            }
            CopyOnWriteArrayList eventHandlers = analyticsTracker.eventListeners;
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
            CopyOnWriteArrayList propertyHandlers = analyticsTracker.propertyHandlers;
            if (!propertyHandlers.contains(handler)) {
                propertyHandlers.add(handler);
            }
            handler.setUserProperties(userProperties);

            ArrayList<Pair<String, String>> regionProperties = new ArrayList<>();
            TelephonyManager telephonyManager = (TelephonyManager) analyticsTracker.application.getApplicationContext().getSystemService("phone");
            String networkCountryIso;
            String region;
            // A region is set only when both the SIM and network country codes are non-empty. The
            // network code is used and upper-cased, so us becomes US. If the telephony service is
            // missing, the region list stays empty.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())
                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                region = networkCountryIso.toUpperCase();
            } else {
                region = null;
            }
            if (!TextUtils.isEmpty(region)) {
                com.applovin.impl.sdk.ad.m_2.a("sim_network_region", region, regionProperties);
            }
            handler.setUserProperties(regionProperties);
        }

        // Properties are logged only when the tracker was already initialized before this call;
        // null values print as empty strings and entries with null keys are skipped.
        if (analyticsTracker.initialized && !userProperties.isEmpty()) {
            for (int i = 0; i < userProperties.size(); i++) {
                Pair<String, String> pair = userProperties.get(i);
                String first = pair.first;
                String second = pair.second;
                if (second == null) {
                    second = "";
                }
                if (first != null) {
                    AnalyticsTracker.LOG.debug("Add user properties: " + first + " => " + second);
                }
            }
        }
        analyticsTracker.initialized = true;

        AnalyticsTracker.TrackerHolder firstOpenState = analyticsTracker.holder;
        if (!firstOpenState.store.getBoolean(analyticsTracker.application, "has_send_first_open_event", false)) {
            // The first-open event is scheduled 2000 ms later, but only while the stored
            // has_send_first_open_event flag is false.
            analyticsTracker.handler.postDelayed(new xj_2(analyticsTracker, 1), 2000L);
        }

        // process state
        MainApplication trackerApp = analyticsTracker.application;
        // Double-checked creation of the ProcessState singleton under its class lock.
        if (ProcessState.instance == null) {
            synchronized (ProcessState.class) {
                if (ProcessState.instance == null) {
                    ProcessState.instance = new ProcessState(trackerApp);
                }
            }
        }
        ProcessState processState = ProcessState.instance;
        // The started flag makes the counters and timers below run once per ProcessState instance.
        if (!processState.started) {
            ProcessState.LOG.debug("onProcessStart");
            KeyValueStore prefs = ProcessState.prefs;
            Context context = processState.context;
            long lastStartTime = prefs.getLong(context, "process_start_time", 0L);
            long lastAliveTime = prefs.getLong(context, "last_heartbeat_time", 0L);
            // Records how long the previous process lived, from its stored start time to its last
            // heartbeat: a start of 1000 and a heartbeat of 61000 store 60000. Zero or
            // out-of-order values leave the old duration in place.
            if (lastStartTime > 0L && lastAliveTime > 0L && lastAliveTime > lastStartTime) {
                prefs.putLong(context, "last_process_alive_duration", lastAliveTime - lastStartTime);
            }

            prefs.putLong(context, "process_start_time", System.currentTimeMillis());
            long processStartCount = prefs.getLong(context, "process_start_count", 0L);
            prefs.putLong(context, "process_start_count", processStartCount + 1L);
            processState.progressActiveDays = 0;
            Timer timer = new Timer();
            // DailyAliveTask runs immediately and then every 86400000 ms, which is 24 hours.
            // HeartbeatTask first runs after 60000 ms and then every minute. Each task runs on its
            // own Timer thread.
            timer.schedule(new DailyAliveTask(processState), 0L, 86400000L);
            Timer timer2 = new Timer();
            timer2.schedule(new HeartbeatTask(processState), 60000L, 60000L);
            processState.started = true;
        }


        // A negative stored user_random_number is replaced with a random value from 0 to 99, so
        // once saved it stays fixed.
        if (ConfigPrefs.prefs.getInt(app, -1, "user_random_number") < 0) {
            ConfigPrefs.prefs.putInt(app, new Random().nextInt(100), "user_random_number");
        }

        // WebView remote debugging is turned on only when the preference flag is set.
        if (store.getBoolean(app, "web_view_debug_enabled", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        DownloadTaskRetryController retryController = DownloadTaskRetryController.getInstance(app);
        // EventBus throws if a subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(retryController)) {
            EventBus.getDefault().register(retryController);
        }

        DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
        downloadManager2.executor.execute(new z_2(downloadManager2, 3));

        // Connectivity and Wi-Fi state broadcasts go to NetworkChangeReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        app.registerReceiver(new NetworkChangeReceiver(), filter);

        AppSessionTracker sessionTracker = AppSessionTracker.getInstance(app);
        // The host is set before ready, so the tracker is never marked ready without it.
        sessionTracker.host = anchor;
        sessionTracker.ready = true;

        // init push
        PushManager pushManager = PushManager.getInstance(app);
        pushManager.init(new ConnectivityCallback(), new PushMessageDispatcher());

        WebsiteNotifyManager manager = WebsiteNotifyManager.getInstance(app);
        // getInstance may return null, in which case the user-present path is not set up.
        if (manager != null) {
            manager.initUserPresentPath();
        }

        // The player configuration pieces are filled in first and published through the static
        // configs field last.
        PlayerConfigHolder.PlayerConfigs playerConfigs = new PlayerConfigHolder.PlayerConfigs();
        playerConfigs.cacheConfig = new ConfigItemD();
        playerConfigs.decoderConfig = new ConfigDelegateRef(this);
        playerConfigs.rendererConfig = new MediaFormatHelper();
        playerConfigs.sourceConfig = new ConfigItemA();
        playerConfigs.eventsTracker = new com.facebook.appevents.s_2(3);
        playerConfigs.listenerConfig = new DelegateListener();
        playerConfigs.bufferConfig = new NoOpHolder();
        PlayerConfigHolder.configs = playerConfigs;

        UpdateManager updateManager = UpdateManager.getInstance();
        IntTriple config = new IntTriple();
        Context context = app.getApplicationContext();
        app.getColor(R.color.transparent);
        config.second = app.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        config.first = 10651;
        app.getColor(R.color.primary_color);
        config.second = app.getColor(R.color.primary_bg_color_for_table);
        config.third = app.getColor(R.color.primary_bg_color_for_dialog);
        if (config.first == 0) {
            String packageName = context.getPackageName();
            AppUtils.VersionInfo2 info = AppUtils.getPackageVersion(context, packageName);
            if (info != null) {
                int versionCode = info.versionCode;
                config.first = versionCode;
            }
        }

        updateManager.context = app.getApplicationContext();
        updateManager.config = config;
        updateManager.handler = updateManager.new UpdateHandler();
        UpdateByGPController updateChecker = UpdateByGPController.getInstance();
        updateChecker.context = app.getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(updateChecker);
        // An update check runs now only when remote config is ready; the UpdateCallback listener
        // is added either way.
        if (RemoteConfigManager2.isReady()) {
            updateManager.checkForUpdate();
        }
        RemoteConfig.getInstance().addListener(new UpdateCallback(updateManager));
        AppLockManager lockManager = AppLockManager.getInstance();
        lockManager.context = app.getApplicationContext();
        // When ConfigPrefs reports unlocked, the stored is_unlocked flag is reset to false during
        // startup.
        if (ConfigPrefs.isUnlocked(app)) {
            store.putBoolean(app, "is_unlocked", false);
        }
        ActivityTracker tracker2 = ActivityTracker.getInstance();
        // The lock manager gets a foreground listener and an activity lock listener on the
        // tracker, plus a screen-off receiver.
        tracker2.listeners.add(new app.lock.AppForegroundListener(lockManager, app));
        ActivityTracker tracker3 = ActivityTracker.getInstance();
        tracker3.lockListeners.add(new ActivityLockListener(lockManager));
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
        app.registerReceiver(new ScreenOffReceiver(lockManager), screenOffFilter);

        AccelerateTrialManager accelerateTrialManager = AccelerateTrialManager.getInstance();
        // Acceleration is switched off whenever no trial timer exists; refreshRemoteConfig repeats
        // this check.
        if (accelerateTrialManager.trialTimer == null) {
            accelerateTrialManager.downloadManager.setAccelerateActive(false);
        }

        // Initialize local media receiver for external storage events
        Context context2 = appContext;
        mediaReceiver = new MediaMountReceiver();
        mediaReceiver.contextHolder = new ContextHolder(context2);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // 必须指定 data scheme 并且设置为 file 才能起作用
        intentFilter.addDataScheme("file");
        // Registered on appContext, which was set at the top of onAppStart.
        context2.registerReceiver(mediaReceiver, intentFilter);

        Context context3 = appContext;
        scanSdCardMedia(context3);

        OffsetHelper.application = app;

        CloudController.getInstance();
        OffsetHelper.cloudDelegate = new AppDelegateRef(this);

        // host is assigned before FeedbackController.init receives this delegate.
        host = new AppFeedbackHost(appContext);
        FeedbackController.get(app).init(this);

        AccountController.getInstance();
        androidx.datastore.preferences.protobuf.e_2 store2 = new androidx.datastore.preferences.protobuf.e_2();
        StoreHolder.store = store2;

        AccountController accountController = AccountController.getInstance();
        CloudUsageSyncListener listener2 = new CloudUsageSyncListener();
        // Adds the listener that fetches cloud usage on login and runs a StartupTask on logout.
        accountController.listeners.add(listener2);
    }

    /**
     * Resets the three BrowserConfig domain sets to null and reapplies the acceleration check. It
     * then sets up website notifications once, if the remote config key app/WebNotifyEnabled is
     * true, which is the default. The manager's pathRegistered flag, read and written under its
     * lock, turns later calls into a logged no-op. A null manager only logs an error.
     */
    public final void refreshRemoteConfig() {
        LOG.debug("==> CommonAppDelegate onRemoteConfigUpdate");

        BrowserConfig.siteDomainSet = null;
        BrowserConfig.blockedDomainSet = null;
        BrowserConfig.whitelistDomainSet = null;

        AccelerateTrialManager accelerateTrialManager = AccelerateTrialManager.getInstance();
        if (accelerateTrialManager.trialTimer == null) {
            accelerateTrialManager.downloadManager.setAccelerateActive(false);
        }

        WebsiteNotifyManager websiteNotifyManager = WebsiteNotifyManager.getInstance(appContext);
        if (websiteNotifyManager != null) {
            synchronized (websiteNotifyManager) {
                Logger2 notifyLog = WebsiteNotifyManager.LOG;
                notifyLog.debug("==> initWebsiteNotificationPathIfEnabled");
                if (RemoteConfig.getInstance().getBoolean("app", "WebNotifyEnabled", true)) {
                    if (websiteNotifyManager.pathRegistered) {
                        notifyLog.debug("==> website path already registered, skip duplicate register");
                        return;
                    }
                    // On first registration a notification attempt tagged process_start is made.
                    // Then receivers are registered for screen on/off and power connection, and
                    // for package add/remove.
                    websiteNotifyManager.trySendWebsiteNotification("process_start");
                    IntentFilter screenFilter = new IntentFilter();
                    screenFilter.addAction("android.intent.action.SCREEN_ON");
                    screenFilter.addAction("android.intent.action.SCREEN_OFF");
                    screenFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                    WebsiteNotifyManager.ScreenEventReceiver screenReceiver = websiteNotifyManager.new ScreenEventReceiver();
                    websiteNotifyManager.context.registerReceiver(screenReceiver, screenFilter);
                    IntentFilter packageFilter = new IntentFilter();
                    // Package broadcasts carry a package: URI, so the filter needs the package
                    // data scheme to match them.
                    packageFilter.addDataScheme("package");
                    packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                    WebsiteNotifyManager.ScreenEventReceiver packageReceiver = websiteNotifyManager.new ScreenEventReceiver();
                    websiteNotifyManager.context.registerReceiver(packageReceiver, packageFilter);
                    websiteNotifyManager.startPath();
                    // Marked only after all receivers are registered and the path has started.
                    websiteNotifyManager.pathRegistered = true;
                    notifyLog.debug("==> initWebsiteNotificationPathIfEnabled done");
                    return;
                }
                notifyLog.debug("==> Website notify is disabled");
            }
            return;
        }
        LOG.error("skip initWebsiteNotificationPathIfEnabled because app context is null", null);
    }

    /**
     * Empty type used as the player buffer configuration.
     */
    public static final class NoOpHolder {
    }

    /**
     * ProgressListener installed as the player listener configuration; its callback field starts
     * null.
     */
    public static final class DelegateListener implements ProgressListener {

        public PlaybackSession.AdLoadHandle callback;
    }
}
