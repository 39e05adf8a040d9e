/*
 * A lazily created single instance that the app configures by setting its fields (application,
 * mediationAdapter, config, the format loaders) before calling initializeSdk once. Initialisation
 * has two stages. initialized marks that the adapter was started and blocks a second start.
 * sdkInitialized is set from the adapter's callback and gates startLoading, requestLoad and
 * LoadPolicy, so loads asked for before then are dropped, not queued. The show and check methods
 * funnel into shouldShow, which consults AdDirector, and into each loader's isReady. Native
 * handles wait in PresenterRegistry until a load binds them.
 */
package ads5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

import adcallback.AdCallbackHandler;
import ads.interstitial.AdDirector;
import adtypes.AdType;
import app.log.Logger2;

/**
 * The ad manager: holds the mediation adapter and the loader of each format that it hands out,
 * starts loading once the SDK is initialised, and shows the loaded ads on request.
 */
public final class AdManager {

    public static final Logger2 logger = new Logger2("AdManager");
    /**
     * The same logger object under a second name.
     */
    public static final Logger2 LOG = logger;
    /**
     * volatile so the double-checked creation in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AdManager instance;

    public Application application;
    public AdCallbackHandler adHelper;
    public AdConfig2 config;
    public ads5.AdPresenter mediationAdapter;
    /**
     * Built with the manager. Its isReady reads the manager's sdkInitialized and application, not
     * its own application field.
     */
    public final LoadPolicy lifecycle = new LoadPolicy(this);

    public boolean logEnabled;
    public boolean testMode;
    public boolean setupDone;
    /**
     * Read only when the SDK reports ready; while false, nothing loads until a caller asks.
     */
    public boolean autoLoad;
    /** Set when the SDK initialisation was started. */
    public volatile boolean initialized;
    /** Set when the SDK reported that it is initialised. */
    public volatile boolean sdkInitialized;

    public InterstitialAd2 interstitialLoader;
    public RewardedAdProvider rewardedLoader;
    public NativeAdProvider nativeLoader;
    public BannerProvider bannerLoader;
    public AppOpenAdProvider appOpenLoader;
    public RewardedInterstitialAdProvider rewardedInterstitialLoader;
    public BannerProvider mrecLoader;

    public static AdManager getInstance() {
        // The lock is taken only while no instance exists. The second check stops two threads that
        // both saw null from each creating one.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public static void addAdEventListener(AdEventListener listener) {
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        // Null and a listener already present, compared with equals, are ignored, so each listener
        // is told once per event in registration order.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts the mediation SDK once; when it reports ready, the config's mute and backup flags are
     * applied and, with auto loading on, every format starts loading.
     */
    public void initializeSdk() {
        // Without an adapter this returns before setting initialized, so a later call made once
        // the adapter is set still starts it.
        if (mediationAdapter == null || initialized) {
            return;
        }
        // Set before initialize, so a call made while the SDK is still starting returns at the
        // check above.
        initialized = true;
        lifecycle.application = application;
        logger.debug("==> initializeSdk, mediation: " + mediationAdapter.getName());
        mediationAdapter.setVerboseLogging(logEnabled);
        mediationAdapter.setTestDeviceEnabled(testMode);
        // A null config passes a null app key. The mute and backup flags are then skipped here and
        // applied by a later updateConfig.
        mediationAdapter.initialize(config == null ? null : config.appKey, () -> {
            logger.debug("==> onSdkInitialized");
            sdkInitialized = true;
            if (config != null) {
                mediationAdapter.setMute(config.muteEnabled);
                mediationAdapter.setDisableBackupAds(config.backupAdLoadingDisabled);
            }
            // Loading starts here only if autoLoad was already set when the callback fires.
            if (autoLoad) {
                startLoading();
            }
        });
    }

    /** Starts loading every full screen and native format, once the SDK is ready. */
    public void startLoading() {
        // Before the SDK reports ready, nothing is loaded or remembered; the SDK callback with
        // autoLoad on, or a later call, must start loading.
        if (!sdkInitialized) {
            logger.debug("SDK not initialized, load later");
            return;
        }
        // Each format loads only if its loader is set; the banner and mrec loaders are not started
        // here.
        if (interstitialLoader != null) {
            interstitialLoader.loadAd();
        }
        if (rewardedLoader != null) {
            rewardedLoader.loadAd();
        }
        if (rewardedInterstitialLoader != null) {
            rewardedInterstitialLoader.loadAd();
        }
        if (nativeLoader != null) {
            nativeLoader.loadAd();
        }
        if (appOpenLoader != null) {
            appOpenLoader.loadAd();
        }
    }

    /**
     * reloadAds, preloadAds, loadAds, refreshAds and onAdsEnabledChanged all come down to
     * startLoading. The native and app open loaders turn away a format already held or in flight,
     * so repeating it doesn't start a second request for them.
     */
    public void reloadAds() {
        startLoading();
    }

    /** Set while loading waits for the app to come back to the foreground. */
    public boolean loadingPaused;
    /** Told when the network is back: every format loads again. */
    public NetworkListener networkListener = this::reloadAds;

    public static void resumeAdsLoading(AdManager manager) {
        // Cleared before loading; startLoading itself never reads this flag.
        manager.loadingPaused = false;
        manager.startLoading();
    }

    public interface NetworkListener {
        void onNetworkAvailable();
    }

    /** Watches the network for the manager it belongs to. */
    public static final class NetworkWatcher {
        public final AdManager outer;

        public NetworkWatcher(AdManager outer) {
            this.outer = outer;
        }
    }

    /** The "ads enabled" switch changed: loading starts again as the switch now allows. */
    public void onAdsEnabledChanged() {
        reloadAds();
    }

    public void preloadAds() {
        startLoading();
    }

    /** Starts loading every format, as after consent is settled. */
    public void loadAds() {
        startLoading();
    }

    public void updateConfig(AdConfig2 config) {
        logger.debug("==> updateConfig, " + config);
        // Stored before the SDK check, so a config given before initialisation is the one
        // initializeSdk passes the app key from.
        this.config = config;
        if (sdkInitialized && mediationAdapter != null) {
            // Once the SDK is ready the argument is read directly, so it must not be null then.
            mediationAdapter.setMute(config.muteEnabled);
            mediationAdapter.setDisableBackupAds(config.backupAdLoadingDisabled);
            // Reloading after a change lets formats whose unit id was missing before start loading
            // now.
            reloadAds();
        }
    }

    public void attachActivity(Activity activity) {
        ActivityHolder.getInstance().activity = activity;
    }

    public boolean isInterstitialReady() {
        return interstitialLoader != null && interstitialLoader.isReady();
    }

    public boolean isRewardedAdReady() {
        return rewardedLoader != null && rewardedLoader.isReady();
    }

    public boolean shouldShow(AdType adType, String scene) {
        // The skip flag is one-shot. Example: after skipNextAppOpenAd, the first app open check
        // returns false without asking AdDirector and clears the flag, and the second check goes
        // to AdDirector as usual.
        if (adType == AdType.AppOpen && skipNextAppOpen) {
            skipNextAppOpen = false;
            return false;
        }
        // Without an application, every format is refused.
        return application != null && AdDirector.shouldShowAd(application, adType, scene);
    }

    /** Set when the app leaves for another screen of its own (system settings, a guide): the next app open ad is skipped. */
    public static volatile boolean skipNextAppOpen;

    public static void skipNextAppOpenAd() {
        skipNextAppOpen = true;
    }

    /** A rewarded ad is loaded (what a download after a rewarded ad waits for). */
    public boolean isAdLoaded() {
        return isRewardedAdReady();
    }

    /**
     * Each of these aliases goes through shouldShow, so any of them consumes a pending app open
     * skip.
     */
    public boolean shouldShowAd(AdType adType, String scene) {
        return shouldShow(adType, scene);
    }

    public boolean shouldSkipAd(AdType adType, String scene) {
        return !shouldShow(adType, scene);
    }

    public boolean isAdDisabled(AdType adType, String scene) {
        return !shouldShow(adType, scene);
    }

    /** The ad may be shown for the scene and one of its format is loaded. */
    public boolean canShowAd(AdType adType, String scene) {
        // Asked first, so for app open this consumes the skip flag even when no ad is loaded.
        if (!shouldShow(adType, scene)) {
            return false;
        }
        if (adType == AdType.Interstitial) {
            return isInterstitialReady();
        } else if (adType == AdType.Rewarded) {
            return isRewardedAdReady();
        } else if (adType == AdType.Native) {
            return nativeLoader != null && nativeLoader.isReady();
        } else if (adType == AdType.AppOpen) {
            return appOpenLoader != null && appOpenLoader.isReady();
        }
        // Formats without a loader check here, such as banners, count as ready once shouldShow
        // allows them.
        return true;
    }

    /** Starts the SDK over an activity, which ads are then shown over. */
    public void initialize(Activity activity) {
        // The activity is held first so it is in place when the SDK starts.
        attachActivity(activity);
        initializeSdk();
    }

    public void start() {
        initializeSdk();
    }

    public void refreshAds() {
        reloadAds();
    }

    public void preloadInterstitial() {
        // Goes through requestLoad, so it only resumes the interstitial loader and does nothing
        // before the SDK is ready.
        requestLoad(AdType.Interstitial, null);
    }

    public static void trackAdEvent(AdType adType, String scene, String event) {
        // Only logs the result through the shared instance.
        getInstance().recordResult(adType, scene, event);
    }

    public AdHandle loadBanner(Activity activity, ViewGroup container, String scene, ShowCallback callback) {
        return loadBannerAd(activity, container, scene, callback);
    }

    public void recordResult(AdType adType, String scene, String result) {
        logger.debug("Ad result, adType: " + adType + ", scene: " + scene + ", result: " + result);
    }

    /** Starts a load of the format when it has no ad ready and none in flight. */
    public void requestLoad(AdType adType, String scene) {
        logger.debug("Request load, adType: " + adType + ", scene: " + scene);
        if (!sdkInitialized) {
            return;
        }
        // resumeLoad is used so each loader's own ready and in-flight checks apply; formats not
        // listed here are ignored.
        if (adType == AdType.Interstitial && interstitialLoader != null) {
            interstitialLoader.resumeLoad();
        } else if (adType == AdType.Rewarded && rewardedLoader != null) {
            rewardedLoader.resumeLoad();
        } else if (adType == AdType.Native && nativeLoader != null) {
            nativeLoader.resumeLoad();
        } else if (adType == AdType.AppOpen && appOpenLoader != null) {
            appOpenLoader.resumeLoad();
        }
    }

    /**
     * Returns a handle that is told through the listener when a native ad is bound to it: when one
     * is cached, it is bound at once and the listener is told on the next main loop turn, once the
     * caller holds the handle that its listener reads; else when the next load finishes. Null when
     * native ads can't load.
     */
    public AdLoadHandle loadNativeAd(NativeAdListener listener) {
        if (nativeLoader == null || mediationAdapter == null) {
            return null;
        }
        // Every call gets a new presenter from the adapter.
        GenericProvider<?, ?, ?> presenter = mediationAdapter.createGenericProvider();
        if (nativeLoader.isReady()) {
            // The listener isn't set on the presenter yet, so attachAd tells no one; the post
            // below is the only notice.
            nativeLoader.showAd(presenter);
            new Handler(Looper.getMainLooper()).post(listener::onNativeAdLoaded);
        } else {
            // The listener is set before the presenter is registered, so a later attachAd from a
            // finished load tells it.
            presenter.listener = listener;
            PresenterRegistry.instance().nativePresenters.add(presenter);
            // Starts a load only if none is held or in flight; an in-flight load reaches this
            // presenter through the registry when it finishes.
            nativeLoader.resumeLoad();
        }
        return presenter;
    }

    public AdHandle loadBannerAd(Activity activity, ViewGroup container, String scene, ShowCallback callback) {
        // Without a banner loader, the callback hears of the failure at once and no handle is
        // returned.
        if (bannerLoader == null) {
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return null;
        }
        return bannerLoader.showBannerAd(activity, container, scene, callback);
    }

    public void showRewardedAd(Activity activity, String scene, AdRewardListener listener) {
        // A missing or unloaded rewarded ad goes to onAdUnavailable, so the listener must not be
        // null.
        if (!isRewardedAdReady()) {
            listener.onAdUnavailable();
            return;
        }
        rewardedLoader.show(activity, scene, listener);
    }

    public String getNativeAdStatus() {
        // None without a loader, else Loaded or Not Loaded by its isReady.
        return nativeLoader == null ? "None" : nativeLoader.isReady() ? "Loaded" : "Not Loaded";
    }

    public String getInterstitialAdStatus() {
        return interstitialLoader == null ? "None" : interstitialLoader.isReady() ? "Loaded" : "Not Loaded";
    }

    public String getRewardedAdStatus() {
        return rewardedLoader == null ? "None" : rewardedLoader.isReady() ? "Loaded" : "Not Loaded";
    }

    /** Whether loads may start: the SDK is ready and the manager was set up with the app. */
    public static final class LoadPolicy {
        public final AdManager adManager;
        public Application application;

        public LoadPolicy(AdManager adManager) {
            this.adManager = adManager;
        }

        public boolean isReady() {
            // Both must hold: the SDK callback has fired and an application was set on the
            // manager.
            return adManager.sdkInitialized && adManager.application != null;
        }
    }

    /** The mediation SDK reports that it is initialised. */
    public interface InitListener extends ads5.InitListener {
    }

    /** An ad that has loaded and is held until shown or destroyed; nativeAd is set for native ads. */
    public static final class LoadedAd {
        public nativeads.NativeAdLoader.NativeAdHandle nativeAd;
    }

    /** Show events of an ad; each does nothing unless overridden. */
    public interface ShowCallback {
        default void onAdShowing() {
        }

        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdClosed() {
        }
    }

    public interface InterstitialAdCallback extends ShowCallback {
    }

    public interface NativeCallback extends ShowCallback {
    }

    public interface AdShowFailedListener extends FailedToShowListener {
    }

    public interface ShowFailureListener extends ShowCallback {
    }

    /** A native ad that goes away after it was shown counts as failed to show. */
    public interface FailedToShowListener extends ShowCallback, AdDismissListener {
        /**
         * A dismissal is reported as onAdFailedToShow, so one method handles both outcomes.
         */
        @Override
        default void onDismissed() {
            onAdFailedToShow();
        }
    }

    public interface FailedCallback extends ShowCallback {
    }

    public interface AdRewardListener extends ShowCallback {
        default void onUserEarnedReward() {
        }

        default void onAdUnavailable() {
        }

        /**
         * VideoDownloader passes whether the reward was earned during that show.
         */
        default void onDismissed(boolean rewarded) {
        }
    }

    public interface NativeAdListener {
        void onNativeAdLoaded();
    }

    public interface NativeAdLoadListener extends NativeAdListener {
    }

    /** Told when a shown native ad goes away. */
    public interface AdHiddenListener extends AdDismissListener {
        void onAdHidden();

        @Override
        default void onDismissed() {
            onAdHidden();
        }
    }

    /** Puts the placeholder back when a shown native ad goes away. */
    public interface PlaceholderCallback extends AdDismissListener {
        void showPlaceholder();

        @Override
        default void onDismissed() {
            showPlaceholder();
        }
    }

    public interface AdDismissListener {
        void onDismissed();
    }

    /** A shown ad that its owner pauses, resumes and destroys. */
    public interface AdHandle {
        default void pause() {
        }

        default void resume() {
        }

        default void destroy() {
        }
    }

    /** A native ad handed to a caller: valid once an ad is bound to it. */
    public interface AdLoadHandle extends AdHandle {
        boolean isValid();

        /** An ad is bound to the handle. */
        boolean isReady();

        void show(ViewGroup adContainer, NativeTemplate template, String scene, AdDismissListener dismissListener);
    }

    /** Waits in PresenterRegistry for the next loaded native ad. */
    public interface Presenter {
        boolean isReady();
    }

    /**
     * The calls AdLifecycleListener and startLoading make: loadAd starts a load, and pauseLoad and
     * resumeLoad follow the app's background and foreground.
     */
    public interface FormatLoader {
        boolean isReady();

        void pauseLoad();

        void resumeLoad();

        void loadAd();
    }

    public interface InterstitialAdDelegate {
        void showAd(Activity activity, String scene, InterstitialAdCallback callback);
    }

    public interface InterstitialAd2 extends FormatLoader, InterstitialAdDelegate {
    }

    public interface RewardedAdProvider extends FormatLoader {
        void show(Activity activity, String scene, AdRewardListener rewardListener);
    }

    public interface RewardedInterstitialAdProvider extends FormatLoader {
    }

    public interface NativeAdProvider extends FormatLoader {
        void showAd(AdLoadHandle adHandle);
    }

    public interface AppOpenAd {
        boolean isReady();

        void showAd(Activity activity, String scene, ShowCallback callback);
    }

    public interface AppOpenAdProvider extends FormatLoader, AppOpenAd {
    }

    public interface BannerProvider extends AdHandle {
        AdHandle showBannerAd(Context context, ViewGroup container, String scene, ShowCallback callback);
    }

    /**
     * A native ad presenter of a mediation: holds the ad bound to it (with its extra and holder),
     * tells its listener when that happens, and shows it into a container.
     */
    public abstract static class GenericProvider<A, B, H> implements AdLoadHandle, Presenter {
        public A ad;
        public B extra;
        public H holder;
        public boolean fullScreen;
        public String requestId;
        public NativeAdListener listener;

        /**
         * Replaces any earlier ad, gives the binding a new request id and tells the listener if
         * one is set. loadNativeAd binds a cached ad before any listener is set, so no notice is
         * sent from here in that case.
         */
        public void attachAd(A ad, B extra, H holder, boolean fullScreen) {
            this.ad = ad;
            this.extra = extra;
            this.holder = holder;
            this.fullScreen = fullScreen;
            // A new id for each binding, so events of different ads bound to the same presenter
            // never share one.
            this.requestId = java.util.UUID.randomUUID().toString();
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        }

        @Override
        public boolean isValid() {
            // Valid exactly when the subclass reports an ad bound.
            return isReady();
        }

        @Override
        public void show(ViewGroup adContainer, NativeTemplate template, String scene, AdDismissListener dismissListener) {
            // Failing to show and closing both end in onDismissed, so the caller can restore its
            // layout either way.
            showAd(adContainer, template, scene, new NativeCallback() {
                @Override
                public void onAdFailedToShow() {
                    dismissListener.onDismissed();
                }

                @Override
                public void onAdClosed() {
                    dismissListener.onDismissed();
                }
            });
        }

        public abstract void showAd(ViewGroup adContainer, NativeTemplate template, String scene, NativeCallback callback);
    }

    public abstract static class AdPresenter<A, B, H> extends GenericProvider<A, B, H> {
    }
}
