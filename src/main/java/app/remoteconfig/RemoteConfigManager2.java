/*
 * Serves typed reads from a remote config client kept in static fields, and controls when that
 * client fetches and refreshes. onFrcUpdated runs after an update result. Its first call marks the
 * manager ready and runs onFrcReady, which builds and starts a RemoteConfig instance and then
 * notifies hooks, listeners and queued tasks. Later successful calls run initCallback.onInit only
 * when the config version id changed. Each call then re-registers the realtime update listener and
 * applies the foreground-refresh flag. The getters check isReady and hasKey, then read the active
 * container before the defaults.
 */
package app.remoteconfig;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.i0_2;

import app.adapters.FirebaseActivationListener;
import app.adapters.NetworkPermissionWarning;

import app.clouddownload.CloudFileLister;

import app.concurrent.DirectExecutor;


import app.frc.ConfigUpdateException;
import app.frc.ConfigUpdateListener;
import app.frc.RemoteConfigClient;

import app.frc.core.ConfigContainer;
import app.frc.core.ConfigValues;
import app.frc.core.RealtimeMonitor;

import app.init.InitCallback;

import app.lifecycle.AppState;

import app.log.ActivityTracker;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;


import app.prefs.KeyValueStore;

import app.startup.AppLifecycleHook;

import app.util.ProcessHiddenUtils;

import callback.EnabledCallback;

import analytics.AnalyticsTracker;

import com.google.android.gms.tasks.Task;
import com.ironsource.ni_2;
import com.drasavik.application.MainApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.applovin.impl.z8_2;

public final class RemoteConfigManager2 {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));

    @SuppressLint("StaticFieldLeak")
    public static RemoteConfigClient remoteConfig;
    public static RealtimeMonitor.Registration realtimeRegistration;
    public static InitCallback initCallback;
    /**
     * Set only by onFrcUpdated; isReady also needs remoteConfig to be non-null.
     */
    public static boolean ready = false;
    public static boolean enabled = true;


    /**
     * Does nothing without an initCallback. The RemoteConfig instance takes its source, options,
     * scheduler, loader and resolver from the init state before config() runs, so those parts
     * exist when it is configured.
     */
    public static void onFrcReady() {
        if (initCallback != null) {
            EnabledCallback.logger.debug("");
            InitState state = (InitState) initCallback.state;
            ProcessHiddenUtils processHiddenUtils = new ProcessHiddenUtils();
            RemoteConfig rc = RemoteConfig.create();
            ConfigSource source = state.source;
            int mode = source.mode;
            Options options = new Options();
            options.mode = mode;
            rc.source = source;
            rc.processHiddenUtils = processHiddenUtils;
            rc.options = options;
            Scheduler.Config schedulerConfig = rc.schedulerConfig;
            Scheduler scheduler = new Scheduler();
            scheduler.config = schedulerConfig;
            rc.scheduler = scheduler;
            rc.loader = new ConfigLoader(source);
            rc.loader.listener = new LoaderListener(rc);
            rc.resolver = new ConfigResolver(rc.options, source);
            rc.config();
            TrackerApplication app = MainThreadPoster.trackerApplication;
            KeyValueStore store = PrefsHolder.store;
            // A stored value of 0 or less means no first-init time was saved, so the current time
            // is written only once.
            long firstInitTime = store.getLong(app, "first_init_time", 0L);
            if (firstInitTime <= 0) {
                store.putLong(MainThreadPoster.trackerApplication, "first_init_time", System.currentTimeMillis());
            }
            rc.ready = true;
            MainApplication context = state.context;
            // The flag is stored before the event is tracked, so the event fires only once while
            // the stored flag persists.
            if (!store.getBoolean(context, "has_sent_first_remote_config_ready_event", false)) {
                store.putBoolean(state.context, "has_sent_first_remote_config_ready_event", true);
                AnalyticsTracker.getInstance().trackEvent("th_first_remote_config_ready", null);
            }
            Iterator<AppLifecycleHook> iterator = state.context.initializers.iterator();
            while (iterator.hasNext()) {
                AppLifecycleHook hook = iterator.next();
                hook.onRemoteConfigUpdated();
            }
            // Hooks are told first, then the RemoteConfig listeners, then queued tasks are posted.
            RemoteConfig.prepare(state.remoteConfig);
            synchronized (state.remoteConfig.listeners) {
                ArrayList<RemoteConfig.Listener> listeners = state.remoteConfig.listeners;
                for (RemoteConfig.Listener listener : listeners) {
                    listener.onReady();
                }
            }
            // The tasks are posted and the list is cleared under one lock, so each queued task is
            // posted once and none added meanwhile is lost.
            synchronized (state.remoteConfig.pendingTasks) {
                Iterator<Runnable> iterator2 = state.remoteConfig.pendingTasks.iterator();
                while (iterator2.hasNext()) {
                    Runnable task = iterator2.next();
                    MainThreadPoster.post(task);
                }
                state.remoteConfig.pendingTasks.clear();
            }
        }
    }

    /**
     * Returns false and logs when not ready. Otherwise it checks for the key in the JSON of two
     * containers read by reflection, in order, and returns true on the first hit.
     */
    public static boolean hasKey(String key) {
        if (!isReady()) {
            NetworkPermissionWarning.sendConcatenated("Frc is not ready. Key: ", key, logger);
            return false;
        }
        try {
            // The config holders are private fields of the client, so they are read reflectively.
            Field field = RemoteConfigClient.class.getDeclaredField("");
            field.setAccessible(true);
            ConfigContainer container = (ConfigContainer) field.get(remoteConfig);
            if (container != null) {
                com.google.firebase.remoteconfig.internal.b_2 configs = container.getConfigs();
                if (configs != null) {
                    JSONObject e = configs.b;
                    boolean containers = e != null && e.has(key);
                    if (containers) {
                        return true;
                    }
                }
            }
            // The second container is checked only when the first lacks the key.
            Field defaultsField = RemoteConfigClient.class.getDeclaredField("");
            defaultsField.setAccessible(true);
            ConfigContainer defreg = (ConfigContainer) defaultsField.get(remoteConfig);
            if (defreg != null) {
                com.google.firebase.remoteconfig.internal.b_2 configs = defreg.getConfigs();
                if (configs != null) {
                    JSONObject e = configs.b;
                    boolean containers = e != null && e.has(key);
                    return containers;
                }
            }
            return false;
        } catch (NoSuchFieldException ex) {
            logger.error(null, ex);
            return remoteConfig.values.getValue(key).source != 0;
        } catch (IllegalAccessException ex2) {
            logger.error(null, ex2);
            return remoteConfig.values.getValue(key).source != 0;
        }
    }

    /**
     * Without forceRefresh, a refresh is skipped when the stored success time is set (not -1), not
     * in the future, and less than REFRESH_INTERVAL ago. A stored time later than now, as after a
     * clock change, lets the fetch go ahead.
     */
    public static void fetchAndActivate(boolean forceRefresh) {
        if (!forceRefresh) {
            long currentTimeMs = System.currentTimeMillis();
            long lastSuccessfulRefreshTime = CacheTimes.refreshStore.prefs.getLong(MainThreadPoster.trackerApplication, "last_successful_refresh_time_millis", -1L);
            if (lastSuccessfulRefreshTime >= 0 && currentTimeMs >= lastSuccessfulRefreshTime && (currentTimeMs - lastSuccessfulRefreshTime) < CacheTimes.REFRESH_INTERVAL) {
                logger.debug("Skip firebaseRemoteFetchAndActivate, last successful refresh is within 12 hours");
                return;
            }
        }
        logger.debug("firebaseRemoteFetchAndActivate, forceRefresh: " + forceRefresh);
        // One latch is shared by the started thread and the listener added when the fetch chain
        // completes.
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new z8_2(latch, 6)).start();
        Task fetched = remoteConfig.fetchHandler.fetch(0L);
        i0_2 continuation = new i0_2();
        fetched.onSuccessTask(DirectExecutor.INSTANCE, continuation).onSuccessTask(new StringJoiner()).addOnCompleteListener(new CountDownListener(latch));
    }

    /**
     * Forces a fetch, bypassing the interval check, but only once the client is ready.
     */
    public static void refreshIfReady() {
        boolean ready = isReady();
        if (ready && remoteConfig != null) {
            fetchAndActivate(true);
        }
    }

    /**
     * A value that matches neither pattern in either container logs a type error and returns
     * false, not defaultValue. defaultValue is used only when not ready or the key is absent.
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        if (!isReady()) {
            logger.debug("Frc is not ready, key:".concat(key));
            return defaultValue;
        }
        if (!hasKey(key)) {
            return defaultValue;
        }
        ConfigValues values = remoteConfig.values;
        Pattern falsePattern = ConfigValues.FALSE_PATTERN;
        Pattern truePattern = ConfigValues.TRUE_PATTERN;
        ConfigContainer topContainer = values.container;
        String topValue = ConfigValues.lookup(topContainer, key);
        if (topValue != null) {
            // Only hits from the active container update the value cache; hits from the defaults
            // do not.
            if (truePattern.matcher(topValue).matches()) {
                values.updateCache(key, topContainer.getConfigs());
                return true;
            }
            if (falsePattern.matcher(topValue).matches()) {
                values.updateCache(key, topContainer.getConfigs());
                return false;
            }
        }
        String defaultValueStr = ConfigValues.lookup(values.defaults, key);
        if (defaultValueStr != null) {
            if (truePattern.matcher(defaultValueStr).matches()) {
                return true;
            }
            if (falsePattern.matcher(defaultValueStr).matches()) {
                return false;
            }
        }
        ConfigValues.logTypeError(key, "Boolean");
        return false;
    }

    /**
     * An active value wins; otherwise the defaults value is used, and defaultValue is returned
     * only when both are missing.
     */
    public static String getStringValue(String key, String defaultValue) {
        if (!isReady() || !hasKey(key)) {
            return defaultValue;
        }
        ConfigValues values = remoteConfig.values;
        ConfigContainer topContainer = values.container;
        String topValue = ConfigValues.lookup(topContainer, key);
        if (topValue != null) {
            values.updateCache(key, topContainer.getConfigs());
            return topValue;
        }
        String defaultValueStr = ConfigValues.lookup(values.defaults, key);
        return defaultValueStr != null ? defaultValueStr : defaultValue;
    }

    /**
     * Returns 0 when not ready, when the key is absent, or when neither container holds a number
     * for it.
     */
    public static long getLongValue(String key) {
        if (!isReady()) {
            NetworkPermissionWarning.sendConcatenated("Frc is not ready. Key:", key, logger);
            return 0L;
        }
        // In test mode a "test_" key may replace the given key, so the presence check and all
        // reads use the resolved name.
        String pkgName = resolveKey(key);
        if (!hasKey(pkgName)) {
            return 0L;
        }
        ConfigValues values = remoteConfig.values;
        ConfigContainer topContainer = values.container;
        Long topValue = null;
        com.google.firebase.remoteconfig.internal.b_2 topConfigs;
        try {
            topConfigs = topContainer.getConfigs();
            if (topConfigs != null) {
                // JSONObject.getLong throws JSONException for a missing or non-numeric value; the
                // catch leaves topValue null so the defaults are tried next.
                topValue = topConfigs.b.getLong(pkgName);
            }
        } catch (JSONException ex) {
        }
        if (topValue != null) {
            values.updateCache(pkgName, topContainer.getConfigs());
            return topValue;
        }
        ConfigContainer defreg = values.defaults;
        Long defaultValue = null;
        com.google.firebase.remoteconfig.internal.b_2 defaultConfigs;
        try {
            defaultConfigs = defreg.getConfigs();
            if (defaultConfigs != null) {
                defaultValue = defaultConfigs.b.getLong(pkgName);
            }
        } catch (JSONException e2) {
        }
        if (defaultValue != null) {
            return defaultValue;
        }
        ConfigValues.logTypeError(pkgName, "Long");
        return 0L;
    }

    /**
     * In test mode "ads" becomes "test_ads" if that key exists; otherwise the key is kept. Outside
     * test mode no lookup is made.
     */
    public static String resolveKey(String key) {
        TrackerApplication context = MainThreadPoster.trackerApplication;
        if (PrefsHolder.isTestMode(context)) {
            String testKey = "test_".concat(key);
            boolean hasTestKey = hasKey(testKey);
            if (hasTestKey) {
                return testKey;
            }
        }
        return key;
    }

    public static boolean isReady() {
        return remoteConfig != null && ready;
    }

    /**
     * success decides whether the version id is read and compared; success together with
     * fetchSuccess also records the time used by fetchAndActivate's skip check.
     */
    public static void onFrcUpdated(boolean success, boolean fetchSuccess) {
        if (!ready) {
            // ready is set before getLongValue runs, because the getters return 0 while isReady is
            // false.
            ready = true;
            if (success) {
                long frcVersionId = getLongValue("");
                CacheTimes.refreshStore.prefs.putLong(MainThreadPoster.trackerApplication, "last_refreshed_frc_version_id", frcVersionId);
            }
            // ForegroundState is initialized before onFrcReady when it has not been already.
            boolean initialized = ForegroundState.isInitialized();
            if (!initialized) {
                ForegroundState.initialize();
            }
            onFrcReady();
            logger.debug("OnReady callback hasn't called. Call onReady callback");
        } else if (success) {
            // The class lock serializes the read-compare-write of the stored version id.
            synchronized (RemoteConfigManager2.class) {
                long frcVersionId = getLongValue("");
                logger.debug("==> onFrcRefreshed, versionId: " + frcVersionId);
                CacheTimes.RefreshStore store = CacheTimes.refreshStore;
                long lastRefreshedFrcVersionId = store.prefs.getLong(MainThreadPoster.trackerApplication, "last_refreshed_frc_version_id", 0L);
                // With stored 5 and new 5 nothing is called; with stored 5 and new 6, 6 is stored
                // and onInit runs. A stored 0 or less counts as changed.
                if (lastRefreshedFrcVersionId <= 0 || lastRefreshedFrcVersionId != frcVersionId) {
                    store.prefs.putLong(MainThreadPoster.trackerApplication, "last_refreshed_frc_version_id", frcVersionId);
                    if (initCallback != null) {
                        initCallback.onInit();
                    }
                } else {
                    logger.debug("==> onFrcRefreshed, versionId: " + frcVersionId + " is the same as last refreshed versionId");
                }
            }
        }
        if (success && fetchSuccess) {
            long currentTimeMs = System.currentTimeMillis();
            CacheTimes.refreshStore.prefs.putLong(MainThreadPoster.trackerApplication, "last_successful_refresh_time_millis", currentTimeMs);
        }
        // These run on every call, first or later, successful or not.
        addRealtimeMonitor();
        updateAppForegroundRefresh();
    }

    /**
     * Returns without registering when there is no client. Any RuntimeException during
     * registration is logged, not thrown.
     */
    public static synchronized void addRealtimeMonitor() {
        if (remoteConfig == null) {
            return;
        }
        // The old registration is removed first, so repeated calls leave one listener from this
        // class on the client.
        removeRealtimeMonitor();
        try {
            realtimeRegistration = remoteConfig.addListener(new ConfigUpdateListener() {
                @Override
                public final void onUpdate() {
                    RemoteConfigManager2.logger.debug("ConfigUpdateListener onUpdate");
                    RemoteConfigManager2.logger.debug("firebaseActivate");
                    // Each pushed update is activated before the version id is read and logged.
                    RemoteConfigManager2.remoteConfig.activate().addOnCompleteListener(new FirebaseActivationListener());
                    long versionId = RemoteConfigManager2.getLongValue("");
                    RemoteConfigManager2.logger.debug("Version id: " + versionId);
                }

                @Override
                public final void onError(@NonNull ConfigUpdateException ex) {
                    RemoteConfigManager2.logger.error("Add realtime monitor error", null);
                    RemoteConfigManager2.logger.error(null, ex);
                }
            });
            long versionId = getLongValue("");
            logger.debug("addRealtimeMonitor Version id: " + versionId);
        } catch (RuntimeException ex) {
            logger.error("Add realtime monitor failed", null);
            logger.error(null, ex);
        }
    }

    /**
     * Removes this class's listener from the monitor's list under the monitor's lock, then clears
     * the field so a second call returns at once.
     */
    public static synchronized void removeRealtimeMonitor() {
        if (realtimeRegistration == null) {
            return;
        }
        RealtimeMonitor.Registration registration = realtimeRegistration;
        RealtimeMonitor monitor = registration.monitor;
        ConfigUpdateListener listener = registration.listener;
        synchronized (monitor) {
            monitor.listeners.remove(listener);
        }
        realtimeRegistration = null;
    }

    /**
     * Shared by every call of updateAppForegroundRefresh; its started flag makes start and stop
     * idempotent.
     */
    public static final ForegroundRefresher foregroundRefresher = new ForegroundRefresher(new CloudFileLister());
    public static void updateAppForegroundRefresh() {
        // Defaults to true, so refresh is also enabled while the config is not ready or the key is
        // missing.
        boolean booleanValue = getBooleanValue("com_RemoteConfigRefreshWhenAppForegroundEnabed", true);
        if (booleanValue) {
            ForegroundRefresher refresher = foregroundRefresher;
            synchronized (refresher) {
                if (!refresher.started) {
                    refresher.started = true;
                    ni_2 refreshTask = refresher.refreshTask = new ni_2(refresher, 5);
                    ForegroundRefresher.CallbackHolder holder = refresher.callbackHolder;
                    synchronized (holder) {
                        // Any earlier callback is unregistered before the new one is added to the
                        // ActivityTracker listeners, so only one is attached.
                        holder.unregister();
                        holder.callback = new ForegroundCallback(refreshTask);
                        ActivityTracker.getInstance().listeners.add(holder.callback);
                    }
                    Logger2 refresherLogger = ForegroundRefresher.logger;
                    refresherLogger.debug("Start FRC app foreground refresh");
                    ActivityTracker.getInstance();
                    // If the app is already in the foreground no transition will arrive, so the
                    // foreground handler is called directly.
                    if (AppState.isAppForeground(false)) {
                        refresherLogger.debug("Already app foreground, call onAppGoForeground");
                        refresher.onAppGoForeground();
                    }
                }
            }
            logger.debug("Enable AppForeground refresh");
        } else {
            ForegroundRefresher refresher = foregroundRefresher;
            synchronized (refresher) {
                if (refresher.started) {
                    refresher.started = false;
                    // The callback is unregistered only when a refresh task was set.
                    if (refresher.refreshTask != null) {
                        refresher.callbackHolder.unregister();
                        refresher.refreshTask = null;
                    }
                    ForegroundRefresher.logger.debug("Stop FRC app foreground refresh");
                }
            }
            logger.debug("Disable AppForeground refresh by remote config, com_RemoteConfigRefreshWhenAppForegroundEnabed: false");
        }
    }
}
