/*
 * Connects the ad stack to the app's lifecycle callbacks. onAppStart must run first because it
 * sets AdDirector.application, which the later setup reads. It also installs the interstitial
 * dialog factory and the show-time and app-open listeners. onRemoteConfigUpdated does the one-time
 * setup guarded by AdDirector.initialized: it picks the mediation, wires AdManager, restores eCPM
 * segment state, attaches tracking and starts the SDK if consent allows. onConfigRefreshed
 * reapplies unit and segment config only after that setup and only while the mediation is
 * unchanged. lastShownTime is written by AdShowTimeTracker and read by AppOpenAdLifecycleListener.
 */
package app.ads3;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.director.AdsNetworkChangeReceiver;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.drasavik.application.MainApplication;

import ads.admob.AdmobAdapterFactory;
import ads.interstitial.AdDirector;
import ads.interstitial.AdPrefs;
import ads.interstitial.ConsentHelper;
import ads.interstitial.InterstitialAdController;
import ads.interstitial.MediationInfo;
import ads.max.MaxAdapterFactory;
import ad.segment.AdSegment;
import ad.segment.AdSegmentPrefs;
import ad.segment.AdSegmentsConfigLoader;
import ad.segment.AdSegmentsController;
import adcallback.AdCallbackHandler;
import ads5.AdConfig2;
import ads5.AdEventListener;
import ads5.AdLifecycleListener;
import ads5.AdManager;
import ads5.ForegroundChecker;
import ads5.MediationFactory;
import app.billing2.LicenseStatusChangedEvent;
import app.startup.AppLifecycleHook;
import app.log.ActivityTracker;
import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.remoteconfig.RemoteConfig;
import app.task.ActivityListenerNotifier;
import app.task3.AdIdFetchTask;
import bench.BenchAdManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import licensing.LicenseManager;
import tracking.AdTracker;
import tracking.TrackingHandler;
import app.ump.UmpPrefs;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class AdsSetupDelegate implements AppLifecycleHook {
    public static final Logger2 logger = Logger2.forClass(AdsSetupDelegate.class);
    /**
     * Set in onAppStart, and until then the license handler ignores events.
     */
    public MainApplication application;
    /**
     * Elapsed-realtime millis of the last interstitial or rewarded show, or 0 when none is on
     * screen.
     */
    public long lastShownTime;

    public AdsSetupDelegate() {
        // Registers on the default EventBus so that the @Subscribe handler below receives license
        // events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onRemoteConfigUpdated() {
        logger.debug("==> onRemoteConfigReady");
        Logger2 directorLogger = AdDirector.logger;
        directorLogger.debug("onRemoteConfigReady");
        // The flag is set only at the end of this block, so a repeated remote-config callback
        // skips straight to the bench refresh.
        if (!AdDirector.initialized) {
            directorLogger.debug("doSetupAd");
            // This is null unless onAppStart has already run, and registerReceiver below needs it.
            MainApplication app = AdDirector.application;
            // When the SDK is already initialized, all manager wiring is skipped and only the
            // scene lists below are rebuilt.
            if (!AdManager.getInstance().sdkInitialized) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                app.registerReceiver(new AdsNetworkChangeReceiver(), intentFilter);

                AdCallbackHandler adHelper = new AdCallbackHandler(app);

                MediationInfo unitInfo = AdDirector.resolveUnitIds(app);

                String mediation = unitInfo.mediation;
                // A null mediation becomes "admob". The name is kept in AdDirector.adRegion so
                // that onConfigRefreshed can reject configs that switch mediation.
                if (mediation == null) {
                    mediation = "admob";
                }
                directorLogger.debug("Mediation: ".concat(mediation));
                AdDirector.adRegion = mediation;

                MediationFactory adProvider;
                // The match ignores case, so "max" or "MAX" picks the Max factory. Every other
                // value, including unknown names, gets the AdMob factory.
                if (mediation.equalsIgnoreCase("max")) {
                    adProvider = new MaxAdapterFactory();
                    directorLogger.debug("Set Max as mediation");
                } else {
                    adProvider = new AdmobAdapterFactory();
                    directorLogger.debug("Set Admob as mediation");
                }

                directorLogger.debug("Init with ad units: " + unitInfo);

                AdManager manager = AdManager.getInstance();
                // Log and test-mode flags are read from prefs and stored on the manager. The
                // adapter is told only if one already exists at this point.
                boolean logEnabled = manager.logEnabled = AdPrefs.config.getBoolean(app, "is_ad_log_enabled", false);
                if (manager.mediationAdapter != null) {
                    manager.mediationAdapter.setVerboseLogging(logEnabled);
                }

                AdManager adManager = AdManager.getInstance();
                boolean testMode = adManager.testMode = AdPrefs.isTestModeEnabled(app);
                if (adManager.mediationAdapter != null) {
                    adManager.mediationAdapter.setTestDeviceEnabled(testMode);
                }

                AdConfig2 adRequest = AdDirector.createAdRequest(unitInfo);

                // The segment controller gets the app context and listener, and its counters are
                // restored from prefs. Begin time and impression count default to 0.
                AdSegmentsController controller = AdSegmentsController.getInstance();
                adManager = AdManager.getInstance();
                AdDirector.AdSegmentListener segmentListener = new AdDirector.AdSegmentListener(app);
                controller.context = app.getApplicationContext();
                controller.listener = segmentListener;
                AdSegmentsController.SegmentState state = new AdSegmentsController.SegmentState();
                KeyValueStore prefs = AdSegmentPrefs.prefs;
                state.beginTime = prefs.getLong(app, "interstitial_begin_time", 0L);
                state.impressionCount = prefs.getInt(app, 0, "interstitial_impression_count");
                state.revenueSum = prefs.getDouble(app, "interstitial_revenue_sum");
                controller.state = state;
                // The segment config is loaded fresh and logged with its mode, mediation and
                // segment count.
                controller.config = AdSegmentsConfigLoader.loadConfig();
                AdSegmentsController.LOG.debug("==> setup, EcpmSegmentConfig, mode: " + controller.config.mode +
                        ", mediation: " + controller.config.mediation +
                        ", segments: " + Collections.unmodifiableList(controller.config.segments).size());
                AdEventListener impressionListener = controller.impressionListener;
                // Registered with AdManager so the segment controller receives ad events.
                AdManager.addAdEventListener(impressionListener);

                AdSegment segment;
                // With segments enabled, the saved segment is restored. Otherwise the stored
                // segment name is nulled and the state is reset, and a null segment is passed on.
                if (controller.config.isEnabled()) {
                    segment = controller.loadSavedSegment();
                } else {
                    controller.currentSegment = null;
                    prefs.putString(controller.context, "segment_name", null);
                    controller.state.reset(controller.context);
                    segment = null;
                }

                adManager = AdManager.getInstance();
                AdEventListener directorListener = AdDirector.adEventListener;
                AdManager.addAdEventListener(directorListener);

                // Privacy flags for two network SDKs are set before the adapter is created. The
                // second flag is set through reflection, so any exception from the lookup or the
                // call is caught and ignored.
                AppLovinPrivacySettings.setDoNotSell(false);
                try {
                    InneractiveAdManager.class.getDeclaredMethod("setUSPrivacyString", String.class)
                            .invoke(null, "1YNN");
                } catch (Exception e) {
                }

                adManager = AdManager.getInstance();
                // The base request built from the unit IDs is adjusted for the current segment,
                // which is null when segments are off.
                AdConfig2 adConfig = AdDirector.applySegmentConfig(adRequest, segment);
                Logger2 managerLogger = AdManager.logger;
                managerLogger.debug("==> setup, " + adConfig);
                // setupDone keeps this block to a single run, and the adapter and each per-format
                // loader are created here from the chosen factory.
                if (!adManager.setupDone) {
                    adManager.config = adConfig;
                    managerLogger.debug("Use mediation: ".concat(
                            (adManager.mediationAdapter = adProvider.createAdapter(app)).getName()));

                    adManager.adHelper = adHelper;
                    adManager.application = app;

                    adManager.interstitialLoader = adManager.mediationAdapter.getInterstitialAdProvider();
                    adManager.rewardedLoader = adManager.mediationAdapter.getRewardedAdProvider();
                    adManager.nativeLoader = adManager.mediationAdapter.getNativeAdProvider();
                    adManager.bannerLoader = adManager.mediationAdapter.getBannerProvider();
                    adManager.appOpenLoader = adManager.mediationAdapter.getAppOpenAdProvider();
                    adManager.rewardedInterstitialLoader = adManager.mediationAdapter.getRewardedInterstitialAdProvider();
                    adManager.mrecLoader = adManager.mediationAdapter.createMrecLoader();

                    AdLifecycleListener lifecycleListener = AdLifecycleListener.getInstance();
                    Application adApplication = adManager.application;
                    // The same lifecycle listener receives activity callbacks and foreground
                    // changes.
                    adApplication.registerActivityLifecycleCallbacks(lifecycleListener);

                    ForegroundChecker.getInstance().listeners.add(lifecycleListener);

                    AdLifecycleListener.getInstance().activityNotifier = new ActivityListenerNotifier();
                    // setupDone is set before startLoading. autoLoad is the inverse of the
                    // config's autoAdLoadingDisabled flag.
                    adManager.setupDone = true;
                    adManager.autoLoad = !adConfig.autoAdLoadingDisabled;
                    adManager.startLoading();
                }

                AdTracker adTracker = AdTracker.getInstance();
                adManager = AdManager.getInstance();
                adTracker.context = app.getApplicationContext();
                adTracker.handler = new TrackingHandler();
                adTracker.adManager = adManager;
                AdEventListener trackerListener = adTracker.eventListener;
                // The tracker gets the app context, a new handler and the manager, then listens
                // for ad events.
                AdManager.addAdEventListener(trackerListener);

                // With consent handling on, only start right away if a stored consent status allows it
                if (ConsentHelper.isConsentRequired(app)) {
                    // initializeSdk runs here only if the reuse-last-status flag is on and the
                    // stored status is 2 or 4. Otherwise it is not called on this path.
                    int consentStatus = UmpPrefs.getLastConsentStatus(app);
                    if (UmpPrefs.configPrefs.getBoolean(app, "use_last_consent_status_enabled", false)
                            && (consentStatus == 2 || consentStatus == 4)) {
                        AdManager.getInstance().initializeSdk();
                    }
                } else {
                    AdManager.getInstance().initializeSdk();
                }
            }

            // The app-open activity lists and scene sets are rebuilt on first setup even when the
            // SDK was already up. Each set is cleared, then refilled, so a missing key leaves it
            // empty.
            AdDirector.initAppOpenActivityLists();
            String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
            HashSet<String> disabledSet = AdDirector.disabledScenes;
            disabledSet.clear();
            if (disabledScenes != null) {
                disabledSet.addAll(Arrays.asList(disabledScenes));
            }
            String[] noIntervalScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
            HashSet<String> noIntervalSet = AdDirector.noIntervalScenes;
            noIntervalSet.clear();
            if (noIntervalScenes != null) {
                noIntervalSet.addAll(Arrays.asList(noIntervalScenes));
            }
            // Set only after everything above, which makes later refreshes take effect.
            AdDirector.initialized = true;
        }

        // The bench refresh runs on every call, including the repeats after setup.
        BenchAdManager.getInstance().refresh();
    }

    @Override
    public final void onConfigRefreshed(MainApplication app) {
        logger.debug("==> AdsAppDelegate onRemoteConfigRefreshed");
        Logger2 directorLogger = AdDirector.logger;
        directorLogger.debug("onRemoteConfigRefreshed");
        // A refresh that arrives before the first setup is dropped, and nothing else in this
        // method runs.
        if (!AdDirector.initialized) {
            directorLogger.debug("Ad not init, skip this refresh");
            return;
        }

        MediationInfo info = AdDirector.resolveUnitIds(app);
        String initMediation = AdDirector.adRegion;
        // Names are compared ignoring case, with a null new mediation read as "admob". For
        // example, "MAX" against "max" refreshes, while "max" against "admob" only logs a warning.
        // This method does not swap the adapter.
        if (initMediation != null && initMediation.equalsIgnoreCase(info.mediation != null ? info.mediation : "admob")) {
            directorLogger.debug("Refresh ads config, new config: " + info);
            AdSegmentsController controller = AdSegmentsController.getInstance();
            // Segment handling here is the same as in the first setup, so turning segments off
            // clears the stored segment name and the state.
            controller.config = AdSegmentsConfigLoader.loadConfig();
            AdSegmentsController.LOG.debug("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + controller.config.mode +
                    ", mediation: " + controller.config.mediation +
                    ", segments: " + Collections.unmodifiableList(controller.config.segments).size());
            AdSegment segment;
            if (controller.config.isEnabled()) {
                segment = controller.loadSavedSegment();
            } else {
                controller.currentSegment = null;
                Context context = controller.context;
                AdSegmentPrefs.prefs.putString(context, "segment_name", null);
                controller.state.reset(controller.context);
                segment = null;
            }
            // The manager receives a new request built from the refreshed unit IDs and the current
            // segment.
            AdManager.getInstance().updateConfig(
                    AdDirector.applySegmentConfig(AdDirector.createAdRequest(info), segment));
        } else {
            directorLogger.warnWithException("Mediation not equals with initMediation, cancel refresh ad config", null);
        }

        // The app-open activity lists and scene sets refresh even when the unit config update was
        // cancelled above.
        AdDirector.initAppOpenActivityLists();

        String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
        HashSet<String> disabledSet = AdDirector.disabledScenes;
        disabledSet.clear();
        if (disabledScenes != null) {
            disabledSet.addAll(Arrays.asList(disabledScenes));
        }
        directorLogger.debug("Disabled Scenes Count after remote config refresh:" + disabledSet.size());

        String[] noIntervalScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
        HashSet<String> noIntervalSet = AdDirector.noIntervalScenes;
        noIntervalSet.clear();
        if (noIntervalScenes != null) {
            noIntervalSet.addAll(Arrays.asList(noIntervalScenes));
        }

        BenchAdManager.getInstance().refresh();
    }

    @Override
    public final void onAppStart(MainApplication app) {
        this.application = app;

        AdConfigProvider adConfigProvider = new AdConfigProvider(app);

        // These static fields must be set before onRemoteConfigUpdated reads
        // AdDirector.application.
        AdDirector.application = app;
        AdDirector.adHelper = adConfigProvider;

        if (AdDirector.umpLocale != null) {
            throw null;
        }
        // The advertising-ID fetch runs on AsyncTask's executor rather than the calling thread.
        AsyncTask.execute(new AdIdFetchTask(1, app, null));

        InterstitialAdController.getInstance();
        PreparingAdDialogFactory dialogFactory =
                new PreparingAdDialogFactory(app);
        // Interstitials show the "preparing ads" dialog built by this factory.
        InterstitialAdController.progressDialogFactory = dialogFactory;

        InterstitialAdController.getInstance().adConfig = new AppContextHolder(app);

        AdManager.getInstance();
        AdShowTimeTracker eventListener = new AdShowTimeTracker(this);
        // Registered so that every interstitial or rewarded show and close updates lastShownTime.
        AdManager.addAdEventListener(eventListener);

        ActivityTracker tracker = ActivityTracker.getInstance();
        AppOpenAdLifecycleListener appOpenListener =
                new AppOpenAdLifecycleListener(this);
        // Lets the app lock skip once when going to the background shortly after an ad was shown.
        tracker.listeners.add(appOpenListener);
        // Coming back to the front opens the back-to-front landing screen with its app open ad.
        AdsAppStateController.getInstance().listeners.add(new AppBackToFrontListener());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Events before onAppStart are ignored. Ads reload only when the user has no pro license
        // and the SDK has already started.
        if (application != null && !LicenseManager.getInstance().hasProLicense()) {
            AdManager adManager = AdManager.getInstance();
            if (adManager.sdkInitialized) {
                adManager.reloadAds();
            }
        }
    }
}
