/*
 * Decides whether an ad may be shown and which unit ids to use, and reacts to ad lifecycle events
 * through shared static state. resolveUnitIds picks unit ids from remote config, region, build
 * channel or adHelper's own config. createAdRequest turns them into an AdConfig2, and
 * applySegmentConfig overlays an active ad segment; AdSegmentListener reruns this chain and pushes
 * the result to AdManager whenever the segment changes. adEventListener records show and close
 * times per ad type and scene, daily counters and revenue, and shouldShowAd reads those same times
 * and counters back to enforce caps and intervals. adHelper and application must be set before
 * most methods run, because they are dereferenced without checks.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import actions.ActivityAction;
import app.ads3.AdConfigProvider;
import ads5.AdConfig2;
import ads5.AdEventListener;
import ads5.AdManager;
import ads5.ContentUrlProvider;
import adtypes.AdInfo2;
import adtypes.AdType;
import analytics.AnalyticsTracker;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.task3.AdIdFetchTask;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.drasavik.application.MainApplication;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.RemoveAdsActivity;
import org.greenrobot.eventbus.EventBus;
import app.adapters.ConsentStatusLabels;
import helpers.LogAppender;
import helpers.LogConcat;
import licensing.LicenseManager;
import app.prefs.KeyValueStore;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.PrefsHolder;
import ads2.AdRevenue;
import ad.segment.AdSegment;
import app.support.ConfigPrefs;
import task.ConsentRunnable;
import app.task.UiUpdateRunnable;
import text.StringBuilders;
import tracking.TrackerListener;
import app.ump.UmpCallback;
import app.ump.UmpConsent;
import app.util.AppUtils;
import app.util.CollectionUtils2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class AdDirector {

    /**
     * Shared logger, also used by UmpHandleCallback and AdSegmentListener.
     */
    public static final Logger2 logger = new Logger2("VelvoTraDirector");
    public static volatile boolean initialized;
    public static DirectorListener consentListener;
    /**
     * Must be assigned before ads are configured or checked, since many methods dereference it
     * directly and would throw NullPointerException while it is null.
     */
    public static AdConfigProvider adHelper;
    public static String adRegion;
    /** The advertising id, once it has been fetched. */
    public static String gaid;
    /**
     * Context for the interstitial pref writes in onAdShowed and for the debug-pref read in
     * onAdImpression.
     */
    public static MainApplication application;
    /**
     * Scenes for which shouldShowAd refuses every ad unless the "is_all_scene_enabled" pref is
     * set; this class only reads it.
     */
    public static final HashSet disabledScenes = new HashSet<>();
    /**
     * Interstitial scenes exempt from the global InterstitialInterval check only; the per-scene
     * gap and the gap after app-open ads still apply to them.
     */
    public static final HashSet noIntervalScenes = new HashSet<>();
    /**
     * elapsedRealtime of the last interstitial show or close, 0 until the first one; being static,
     * it starts from 0 again in each new process.
     */
    public static long lastInterstitialShowTime = 0L;
    /**
     * Like lastInterstitialShowTime but for app-open ads; also used to keep interstitials from
     * following an app-open ad too closely.
     */
    public static long lastAppOpenShowTime = 0L;
    /**
     * Scene name to elapsedRealtime of the last interstitial show or close in that scene, read for
     * InterstitialIntervalByScene.
     */
    public static final HashMap interstitialShowTimeByScene = new HashMap<>();
    /**
     * Scene name to elapsedRealtime of the last app-open show or close in that scene, read for
     * AppOpenIntervalByScene.
     */
    public static final HashMap appOpenShowTimeByScene = new HashMap<>();
    /**
     * Activity class names added from the remote AppOpenAdWhitelist by initAppOpenActivityLists.
     */
    public static final HashSet appOpenWhitelist = new HashSet<>();
    /**
     * Seeded with the LandingActivity and DetectByShareActivity class names, plus any remote
     * AppOpenAdBlacklist entries.
     */
    public static final HashSet appOpenBlacklist = new HashSet<>();
    /**
     * Set by UmpHandleCallback when consent still has to be gathered, and cleared once the
     * first-handle completion event is sent; volatile so writes from the consent callbacks are
     * visible to other threads.
     */
    public static volatile boolean firstUmpHandle;
    /**
     * Set when the consent status code is 3 after the network step, and cleared after the
     * update-handle completion event.
     */
    public static volatile boolean updateUmpHandle;
    /**
     * Holds the impression id being clicked and its click count; onAdClicked resets it whenever a
     * different impression is clicked.
     */
    public static final InvalidTrafficPrevention oneImpressionTracker = new InvalidTrafficPrevention();
    /**
     * When non-null, handleUmp runs the consent task at once instead of fetching the ad id first.
     */
    public static String umpLocale;
    /**
     * Lifecycle callbacks for all ad types; they keep the static timing and counter state above
     * current, so shouldShowAd sees the latest shows and closes.
     */
    public static final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public final void onShowAdRequested(@Nullable Activity activity) {
            // Posted to the main thread so the action runs on the UI thread, whichever thread
            // reported the request.
            MainThreadPoster.post(new ActivityAction(activity, 3));
        }

        @Override
        public final void onAdImpression(@NonNull AdRevenue adRevenue) {
            logger.info("==> onAdImpression, adRevenue: " + adRevenue);
            // valueOf throws IllegalArgumentException if adRevenue.adType is not the name of an
            // AdType constant.
            AdType adType = AdType.valueOf(adRevenue.adType);

            // Revenue from bench ads is not stored; for other ads the last revenue is kept under
            // one key per format, overwriting the previous value.
            if (!adRevenue.extra.getBoolean("is_bench_ads", false)) {
                Context appContext = MainThreadPoster.appContext;
                double revenue = adRevenue.revenue;
                AdPrefs.prefs.putDouble(appContext, "last_ad_tiny_ads_ad_revenue-".concat(adType.getFormat()), revenue);
            }

            MainApplication context = application;
            boolean showToastEnabled = AdPrefs.prefs.getBoolean(context, "is_show_toast_ad_info_enabled", false);
            // Only when the debug pref is on, a UiUpdateRunnable carrying this ad's type and
            // revenue is posted to the main thread.
            if (showToastEnabled) {
                MainThreadPoster.post(new UiUpdateRunnable(5, adType, adRevenue));
            }
        }

        @Override
        public final void onAdClicked(@NonNull AdType adType, @NonNull AdInfo2 adInfo) {
            String scene = adInfo.scene;
            String impressionId = adInfo.impressionId;
            logger.info("==> onAdClicked, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);

            InvalidTrafficPrevention tracker = oneImpressionTracker;
            tracker.getClass();

            String[] defaultClickAdTypes = new String[]{
                    AdType.Interstitial.getFormat(),
                    AdType.AppOpen.getFormat()
            };
            // Only formats in this remote list count toward the click limit, by default
            // interstitial and app-open; a null or empty list turns the check off.
            String[] allowedAdTypes = RemoteConfig.getInstance().getStringArray("ads", "OneImpressionClickAdTypes", defaultClickAdTypes);

            if (allowedAdTypes != null && allowedAdTypes.length != 0
                    && CollectionUtils2.containsString(adType.getFormat(), allowedAdTypes)) {
                String currentKey = tracker.key;
                // A click on a different impression restarts the count, so only consecutive clicks
                // on one impression add up. Example: clicks on A, A, B leave key B with count 1.
                if (currentKey == null || !currentKey.equals(impressionId)) {
                    tracker.key = impressionId;
                    tracker.count = 0;
                }

                tracker.count++;

                // Example with the default threshold 6: the sixth consecutive click on one
                // impression logs, reports the error and ends the process; a threshold of 0 or
                // less never triggers.
                long threshold = RemoteConfig.getInstance().getLong(6L, "ads", "OneImpressionClickThreshold");
                if (threshold > 0L && tracker.count >= threshold) {
                    InvalidTrafficPrevention.LOG.error("Ad clicked too many times, adunit_format: " + adType.getFormat() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + tracker.count, null);
                    ErrorReporter.getInstance().reportError(new Exception("Ad clicked too many times, adunit_format: " + adType.getFormat() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + tracker.count));
                    // System.exit stops the process at once, so the analytics listeners below
                    // never hear about this click.
                    System.exit(0);
                }
            }

            // Each click that gets this far, whether or not it was counted, is passed to every
            // analytics data listener as the format string; CopyOnWriteArrayList lets listeners be
            // added or removed during the loop.
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            String adTypeString = adType.getFormat();
            CopyOnWriteArrayList<TrackerListener> listeners = analyticsTracker.dataListeners;
            for (TrackerListener listener : listeners) {
                listener.onAdClick(adTypeString);
            }
        }

        @Override
        public final void onAdClosed(@NonNull AdType adType, @NonNull AdInfo2 adInfo) {
            String scene = adInfo.scene;
            // Posted for every ad type so subscribers can refresh their ad state.
            EventBus.getDefault().post(new AdsChangedEvent());

            if (adType == AdType.Interstitial) {
                logger.info("==> onInterstitialAdClosed, scene: " + scene);
                // Overwrites the time set in onAdShowed, so the interstitial intervals in
                // shouldShowAd count from the close once the ad is dismissed.
                lastInterstitialShowTime = SystemClock.elapsedRealtime();
                interstitialShowTimeByScene.put(scene, SystemClock.elapsedRealtime());

                AdConfigProvider provider = AdDirector.adHelper;
                provider.getClass();

                Context context = provider.application;
                KeyValueStore prefs = ConfigPrefs.prefs;
                // The count is read before this close is added. Example: the first close reads 0
                // and stores 1; the sixth reads 5, a multiple of 5, so RemoveAdsActivity may open,
                // and likewise on the eleventh and sixteenth close.
                long showCount = prefs.getLong(context, "interstitial_ad_show_count", 0L);

                if (showCount > 0L && showCount % 5L == 0L) {
                    LicenseManager licenseManager = LicenseManager.getInstance();
                    boolean hasProLicense = licenseManager.hasProLicense();
                    if (!hasProLicense) {
                        long sinceLastShow;
                        // RemoveAdsActivity opens at most once per 300000 ms, five minutes; a
                        // lastShowTime of 0, or one later than now, does not block it.
                        if (RemoveAdsActivity.lastShowTime > 0L
                                && (sinceLastShow = System.currentTimeMillis() - RemoveAdsActivity.lastShowTime) > 0L
                                && sinceLastShow < 300000L) {
                            RemoveAdsActivity.LOG.debug("Less than the interval: 300000");
                        } else {
                            Intent intent = new Intent(context, RemoveAdsActivity.class);
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when
                            // an activity is started from a context that is not an Activity.
                            intent.addFlags(268435456);
                            context.startActivity(intent);
                            RemoveAdsActivity.lastShowTime = System.currentTimeMillis();
                        }
                    }
                }

                // Incremented on every interstitial close, including those of pro-license users
                // and those where no screen was opened.
                long newCount = showCount + 1L;
                prefs.putLong(context, "interstitial_ad_show_count", newCount);
                return;
            }

            // App-open closes update the same times as app-open shows.
            if (adType == AdType.AppOpen) {
                lastAppOpenShowTime = SystemClock.elapsedRealtime();
                appOpenShowTimeByScene.put(scene, SystemClock.elapsedRealtime());
            }
        }

        @Override
        public final void onAdShowed(@NonNull AdType adType, @NonNull AdInfo2 adInfo) {
            String scene = adInfo.scene;
            String impressionId = adInfo.impressionId;
            logger.info("==> onAdShowed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            EventBus.getDefault().post(new AdsChangedEvent());

            if (adType == AdType.Interstitial) {
                logger.info("==> onInterstitialAdShowed, scene: " + scene);

                // Also set when the ad is shown, so an interval check made while the interstitial
                // is still on screen already counts from the show.
                lastInterstitialShowTime = SystemClock.elapsedRealtime();
                interstitialShowTimeByScene.put(scene, SystemClock.elapsedRealtime());

                MainApplication context = AdDirector.application;
                long currentTimeMillis = System.currentTimeMillis();

                KeyValueStore prefs = AdPrefs.prefs;
                // Wall-clock time, persisted so that shouldShowAd can use DateUtils.isToday to
                // tell whether today's counter is still valid.
                prefs.putLong(context, "last_interstitial_show_time-".concat(adType.getFormat()), currentTimeMillis);

                MainApplication context2 = AdDirector.application;
                // The daily counter is only incremented here; shouldShowAd resets it to 0 when the
                // stored show time is not today.
                int todayCount = prefs.getInt(context2, 0, "interstitial_show_count_today");
                prefs.putInt(context2, todayCount + 1, "interstitial_show_count_today");

                AdDirector.adHelper.getClass();
                return;
            }

            if (adType == AdType.AppOpen) {
                lastAppOpenShowTime = SystemClock.elapsedRealtime();
                appOpenShowTimeByScene.put(scene, SystemClock.elapsedRealtime());
            }
        }

        @Override
        public final void onAdLoaded() {
            // Loaded ads also notify subscribers through AdsChangedEvent.
            EventBus.getDefault().post(new AdsChangedEvent());
        }
    };

    /**
     * Builds the consent snapshot attached to the UMP analytics events: whether ads can be
     * requested, a label for the stored status code, whether a form is available, and the
     * privacy-options status as "NotRequired", "Required" or, for any other value, "Unknown".
     */
    public static HashMap<String, Object> getConsentInfo(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("can_request_ads", UserMessagingPlatform.getConsentInformation(context).canRequestAds());
        map.put("consent_status", ConsentStatusLabels.label(UmpConsent.getConsentStatusCode(context)));
        map.put("is_form_available", UserMessagingPlatform.getConsentInformation(context).isConsentFormAvailable());
        ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = UserMessagingPlatform.getConsentInformation(context)
                .getPrivacyOptionsRequirementStatus();
        map.put("privacy_option_status",
                privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
                        ? "NotRequired"
                        : privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                        ? "Required" : "Unknown");
        return map;
    }

    /**
     * Falls through the sources until one yields ids: the VPN-specific remote set (only if enabled
     * and a VPN is connected), the region's entry, the build-channel entry, the remote "UnitIds"
     * object, and finally adHelper.buildAdConfig(). Example: with no VPN and a region that has an
     * entry in RegionUnitIds, the lookup stops at the second step.
     */
    public static MediationInfo resolveUnitIds(Context context) {
        boolean useRemoteVpnIds = RemoteConfig.getInstance().getBoolean("ads", "VpnUserSpecificUnitIdsEnabled", false);
        MediationInfo unitIds = null;

        if (useRemoteVpnIds && AppUtils.isVpnConnected(context)) {
            logger.debug("Use vpn remote config");
            ConfigObject vpnConfig = RemoteConfig.getInstance().getConfigObject("ads", "VpnUserUnitIds");
            // A missing VpnUserUnitIds object leaves unitIds null, so the region lookup below
            // still runs.
            unitIds = vpnConfig == null ? null : MediationInfo.fromConfig(vpnConfig);
        }
        if (unitIds == null) {
            String region = AppUtils.getRegionCode(context);
            unitIds = UnitIdsConfig.getUnitIds("RegionUnitIds", region);
            if (unitIds != null) {
                LogConcat.debug("Get unit ids by the region:", region, logger);
            } else {
                adHelper.getClass();
                // Looked up with a null channel key, so the result depends only on how
                // UnitIdsConfig handles null.
                unitIds = UnitIdsConfig.getUnitIds("BuildChannelUnitIds", null);

                if (unitIds != null) {
                    logger.debug("Get unit ids by the build channel:null");
                } else {
                    ConfigObject unitIdsConfig = RemoteConfig.getInstance().getConfigObject("ads", "UnitIds");
                    unitIds = unitIdsConfig == null ? null : MediationInfo.fromConfig(unitIdsConfig);

                    if (unitIds == null) {
                        unitIds = AdDirector.adHelper.buildAdConfig();
                    }
                }
            }
        }

        // With the test-ads pref on and "admob" mediation, every unit id is replaced by a test id;
        // other mediations keep their own ids even in test mode.
        if (AdPrefs.isTestAdsEnabled(context) && Objects.equals(unitIds.mediation, "admob")) {
            logger.debug("Use test admob unit ids");

            unitIds.nativeUnitId = "ca-app-pub-3940256099942544/2247696110";
            unitIds.nativeVideoUnitId = "ca-app-pub-3940256099942544/1044960115";

            // Chooses between two interstitial test ids at random on each call.
            boolean nextBoolean = new Random().nextBoolean();
            String interstitialId = nextBoolean
                    ? "ca-app-pub-3940256099942544/1033173712"
                    : "ca-app-pub-3940256099942544/8691691433";

            unitIds.interstitialUnitId = interstitialId;
            unitIds.rewardedUnitId = "ca-app-pub-3940256099942544/5224354917";
            unitIds.rewardedInterstitialUnitId = "ca-app-pub-3940256099942544/5354046379";
            unitIds.bannerUnitId = "ca-app-pub-3940256099942544/2014213617";
            // App-open ids are a JSON array string, unlike the other fields, which each hold a
            // single id.
            unitIds.appOpenUnitIds = "[\"ca-app-pub-3940256099942544/9257395921\"]";
        } else {
            boolean isMax = Objects.equals(unitIds.mediation, "max");
            // A "max" config without an app key borrows the key from adHelper's config, but only
            // if that config is also "max" and has a key; otherwise appKey stays empty.
            if (isMax && TextUtils.isEmpty(unitIds.appKey)) {
                MediationInfo defaultConfig = adHelper.buildAdConfig();
                if (Objects.equals(defaultConfig.mediation, "max") && !TextUtils.isEmpty(defaultConfig.appKey)) {
                    unitIds.appKey = defaultConfig.appKey;
                }
            }
        }

        return unitIds;
    }

    /**
     * Copies the unit ids into an AdConfig2 and adds loading options from remote config; the
     * boolean options default to false when unset.
     */
    public static AdConfig2 createAdRequest(MediationInfo unitIds) {
        String appKey = unitIds.appKey;
        String interstitialUnitId = unitIds.interstitialUnitId;
        String nativeUnitId = unitIds.nativeUnitId;
        String nativeVideoUnitId = unitIds.nativeVideoUnitId;
        String rewardedUnitId = unitIds.rewardedUnitId;
        String rewardedInterstitialUnitId = unitIds.rewardedInterstitialUnitId;
        String bannerUnitId = unitIds.bannerUnitId;
        HashMap extras = unitIds.extras;

        adHelper.getClass();

        String appOpenUnitIds = unitIds.appOpenUnitIds;
        String[] backupUnitIds = unitIds.backupUnitIds;
        String backupUnitIdsJson;

        // Null or empty backup ids become null; otherwise they become a JSON array string, so the
        // ids a and b turn into ["a","b"].
        if (backupUnitIds == null || backupUnitIds.length == 0) {
            backupUnitIdsJson = null;
        } else {
            JSONArray jsonArray = new JSONArray();
            for (String id : backupUnitIds) {
                jsonArray.put(id);
            }
            backupUnitIdsJson = jsonArray.toString();
        }

        boolean memoryLoadingEnabled = unitIds.memoryLoadingEnabled;

        // 500 is the fallback; a remote RetryInterval of 0 or less keeps it.
        long retryInterval = 500L;
        long remoteRetryInterval = RemoteConfig.getInstance().getTime(retryInterval, "ads", "RetryInterval");
        if (remoteRetryInterval > 0L) {
            retryInterval = remoteRetryInterval;
        }

        boolean muteEnabled = RemoteConfig.getInstance().getBoolean("ads", "IsMuteEnabled", false);
        boolean disableBackupLoading = RemoteConfig.getInstance().getBoolean("ads", "DisableBackupAdLoading", false);
        boolean disableAutoLoading = RemoteConfig.getInstance().getBoolean("ads", "DisableAutoAdLoading", false);
        boolean enableBackgroundLoading = RemoteConfig.getInstance().getBoolean("ads", "EnableBackgroundLoading", false);

        adHelper.getClass();
        adHelper.getClass();
        adHelper.getClass();

        // Argument order must match the AdConfig2 constructor; applySegmentConfig passes the same
        // fields in the same order.
        return new AdConfig2(interstitialUnitId, rewardedUnitId, nativeUnitId, nativeVideoUnitId, bannerUnitId, appOpenUnitIds, backupUnitIdsJson, memoryLoadingEnabled, rewardedInterstitialUnitId, enableBackgroundLoading, retryInterval, muteEnabled, disableBackupLoading, disableAutoLoading, extras, appKey);
    }

    /**
     * Starts the consent flow for the activity; both paths below use the same ConsentRunnable.
     */
    public static void handleUmp(Activity activity, UmpCallback umpCallback) {
        String message = "handleUmp, activity:".concat(activity.getClass().getSimpleName());
        logger.debug(message);
        ConsentRunnable consentTask = new ConsentRunnable(2, activity, umpCallback);
        // With umpLocale already known, the task runs synchronously on the caller's thread;
        // otherwise it is handed to an AdIdFetchTask run on AsyncTask's shared background
        // executor.
        if (umpLocale != null) {
            consentTask.run();
            return;
        }
        AsyncTask.execute(new AdIdFetchTask(1, activity, consentTask));
    }

    /**
     * The segment supplies the interstitial, native, banner, app-open and backup ids and the
     * memory-loading flag, while the config keeps the app key, the rewarded, native video and
     * rewarded interstitial ids, the loading flags and the extras. A null segment returns the
     * config object itself.
     */
    public static AdConfig2 applySegmentConfig(AdConfig2 config, AdSegment adSegment) {
        if (adSegment == null) {
            return config;
        } else {
            String appKey = config.appKey;
            String rewardedUnitId = config.rewardedUnitId;
            String nativeVideoUnitId = config.nativeVideoUnitId;
            String rewardedInterstitialUnitId = config.rewardedInterstitialUnitId;
            boolean backgroundLoadingEnabled = config.backgroundLoadingEnabled;
            long configRetryInterval = config.retryInterval;
            // A retry interval of 0 or less is replaced by 500, the same fallback createAdRequest
            // uses.
            long retryInterval = configRetryInterval <= 0L ? 500L : configRetryInterval;
            boolean muteEnabled = config.muteEnabled;
            boolean backupAdLoadingDisabled = config.backupAdLoadingDisabled;
            boolean autoAdLoadingDisabled = config.autoAdLoadingDisabled;
            Map<String, String> extras = config.extras;
            String interstitialUnitId = adSegment.interstitialUnitId;
            String nativeUnitId = adSegment.nativeUnitId;
            String bannerUnitId = adSegment.bannerUnitId;

            adHelper.getClass();

            String appOpenUnitIds = adSegment.appOpenUnitIds;
            // Backup ids already arrive as a string here, whereas createAdRequest builds that
            // string from an array.
            String backupUnitIds = adSegment.backupUnitIds;
            boolean memoryLoadingEnabled = adSegment.memoryLoadingEnabled;
            return new AdConfig2(interstitialUnitId, rewardedUnitId, nativeUnitId, nativeVideoUnitId, bannerUnitId, appOpenUnitIds, backupUnitIds, memoryLoadingEnabled, rewardedInterstitialUnitId, backgroundLoadingEnabled, retryInterval, muteEnabled, backupAdLoadingDisabled, autoAdLoadingDisabled, extras, appKey);
        }
    }

    /**
     * The sets are only ever added to, so calling again keeps earlier entries, and HashSet drops
     * repeats.
     */
    public static final void initAppOpenActivityLists() {
        adHelper.getClass();
        adHelper.getClass();
        HashSet whitelistSet = appOpenWhitelist;
        Set blacklistSet = appOpenBlacklist;
        String[] blockedActivityNames = new String[2];
        Class landingActivityClass = LandingActivity.class; // com.drasavik.main.ui.activity.LandingActivity

        // Both activities are blacklisted on every call, whatever the remote config says.
        blockedActivityNames[0] = landingActivityClass.getName();
        Class detectByShareActivityClass = DetectByShareActivity.class; // com.drasavik.main.ui.activity.DetectByShareActivity

        blockedActivityNames[1] = detectByShareActivityClass.getName();
        List defaultBlockedActivities = Arrays.asList(blockedActivityNames);
        blacklistSet.addAll(defaultBlockedActivities);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // A missing remote array leaves the whitelist unchanged.
        String[] whitelist = remoteConfig.getStringArray("ads", "AppOpenAdWhitelist", null);
        if (whitelist != null) {
            List whitelistList = Arrays.asList(whitelist);
            whitelistSet.addAll(whitelistList);
        }

        RemoteConfig remoteConfig2 = RemoteConfig.getInstance();
        String[] blacklist = remoteConfig2.getStringArray("ads", "AppOpenAdBlacklist", null);
        if (blacklist != null) {
            List blacklistList = Arrays.asList(blacklist);
            blacklistSet.addAll(blacklistList);
        }
    }

    /**
     * Remembers a content url for ad targeting: only http(s) urls outside Google Play,
     * trimmed to 500 characters, without duplicates, keeping the last 5.
     */
    public static void reportContentUrl(String url) {
        // Locks on the provider instance so concurrent reports cannot interleave on the shared url
        // list; other code touching contentUrls needs the same lock.
        synchronized (ContentUrlProvider.getInstance()) {
            Logger2 urlLogger = ContentUrlProvider.logger;
            urlLogger.debug("==> reportContentUrl: " + url);
            if (url == null || url.isEmpty()) {
                return;
            }
            // Play Store urls are dropped before the scheme check.
            if (!url.startsWith("https://play.google.com/")) {
                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    urlLogger.debug("Not https or http, skip");
                    return;
                }
                // Trimming happens before the duplicate check, so two long urls that share their
                // first 500 characters count as one.
                if (url.length() > 500) {
                    urlLogger.debug("Url is too long, trim to 500");
                    url = url.substring(0, 500);
                }
                LinkedList contentUrls = ContentUrlProvider.contentUrls;
                if (contentUrls.contains(url)) {
                    urlLogger.debug("Already contains, skip");
                    return;
                }
                // Example: with five urls stored, a sixth distinct one first removes the oldest at
                // index 0 and is then appended, so the list stays at five in arrival order.
                if (contentUrls.size() >= 5) {
                    contentUrls.remove(0);
                }
                contentUrls.add(url);
                urlLogger.debug("reportContentUrl added: " + url);
                return;
            }
            urlLogger.debug("Google play, skip");
        }
    }

    /**
     * Checks whether an ad of the given type may be shown for the scene, by the enabled flags,
     * the VPN and region rules, the license, the daily limit and the show intervals.
     */
    public static boolean shouldShowAd(Context context, AdType adType, @Nullable String scene) {
        KeyValueStore adPrefs = AdPrefs.prefs;

        // The checks run in a fixed order and the first failing one returns false; the local pref
        // defaults to true, as does the remote IsAdEnabled below.
        boolean adsEnabled = adPrefs.getBoolean(context, "is_ads_enabled", true);

        if (!adsEnabled) {
            logger.debug("Ads not enabled");
            return false;
        }

        boolean sourceAdEnabled = RemoteConfig.getInstance().getBoolean("ads", "IsAdEnabled", true);

        if (!sourceAdEnabled) {
            logger.debug("Ad is not enabled by remote config globally, should not show");
            return false;
        }

        // VpnDisableAds defaults to false, so a VPN blocks ads only when remote config asks for
        // it.
        boolean disableAdOnVpn = RemoteConfig.getInstance().getBoolean("ads", "VpnDisableAds", false);

        if (disableAdOnVpn && AppUtils.isVpnConnected(context)) {
            logger.debug("Is vpn, should not show ad");
            return false;
        }

        String region = AppUtils.getRegionCode(context);

        // The region comes from the same AppUtils.getRegionCode used by resolveUnitIds, so a
        // region's unit-id choice and its disabling follow the same code.
        if (UnitIdsConfig.isRegionDisabled(region)) {
            LogConcat.debug("The ads is disable for the region, should not show ad. Region: ", region, logger);
            return false;
        }

        adHelper.getClass();
        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean hasProLicense = licenseManager.hasProLicense();

        // A pro license disables every ad type in every scene.
        if (hasProLicense) {
            logger.debug("Should disable ad");
            return false;
        }

        // A null scene skips every scene-based check; the all-scene pref bypasses only the
        // disabled-scene list.
        if (scene != null) {
            boolean bypassSceneDisable = adPrefs.getBoolean(context, "is_all_scene_enabled", false);

            if (!bypassSceneDisable) {
                adHelper.getClass();
                HashSet disabledSceneSet = disabledScenes;
                boolean isSceneDisabled = disabledSceneSet.contains(scene);

                if (isSceneDisabled) {
                    logger.debug("Should disable ad by scene by remote config, scene: ".concat(scene));
                    return false;
                }
            }
        }

        // Placed after the disabling checks, so it cannot override a disabled region, license or
        // scene, but it does skip the daily cap and all intervals.
        boolean alwaysShowAds = adPrefs.getBoolean(context, "is_always_show_ads_enabled", false);

        if (alwaysShowAds) {
            logger.debug("Always show ads is enabled");
            return true;
        }

        // The cap key depends on the ad type, while the counter and last-show time read below are
        // the interstitial ones that onAdShowed writes.
        String fullKey = "MaxShowCountPerDay_".concat(adType.getFormat());
        int maxShowCount = (int) RemoteConfig.getInstance().getLong(0L, "ads", fullKey);

        if (maxShowCount > 0) {
            String lastShowTimeFullKey = "last_interstitial_show_time-".concat(AdType.Interstitial.getFormat());
            long lastShowTimeMillis = adPrefs.getLong(context, lastShowTimeFullKey, 0L);

            // If the last stored show was not today, the counter is saved as 0 before the
            // comparison. Example: a cap of 3 with a last show yesterday and a count of 3 gives 0,
            // which passes.
            boolean isToday = DateUtils.isToday(lastShowTimeMillis);
            if (!isToday) {
                adPrefs.putInt(context, 0, "interstitial_show_count_today");
            }

            int todayShowCount = adPrefs.getInt(context, 0, "interstitial_show_count_today");

            logger.debug(com.google.android.gms.internal.measurement.a_2.b(maxShowCount, todayShowCount, "maxShowCountPerDay: ",
                    ", ShowCountToday: ", ", adType: ").append(adType.getFormat()).toString());

            // Example: with a cap of 3, three shows today block and two pass; a cap of 0 or less,
            // the default, turns the limit off.
            if (todayShowCount >= maxShowCount) {
                StringBuilder logMsg = new StringBuilder();
                logMsg.append("Has exceed max interstitial show count per day, adType: ");
                logMsg.append(adType);
                logger.debug(logMsg.toString());

                logger.debug("Frequency exceed, should not show");
                return false;
            }
        }

        if (scene != null) {
            adHelper.getClass();
            if (!TextUtils.isEmpty(scene)) {
                // first_init_time is wall-clock time; 0 means it is unknown and skips this check.
                long firstInitTime = PrefsHolder.store.getLong(context, "first_init_time", 0L);

                if (firstInitTime > 0L) {
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    ConfigObject delayFromFirstOpenByScene = remoteConfig.getConfigObject("ads", "DelayShowIntervalSinceFirstOpenByScene");

                    long delayFromFirstOpen;
                    if (delayFromFirstOpenByScene == null) {
                        delayFromFirstOpen = 0L;
                    } else {
                        // Per-scene delay from DelayShowIntervalSinceFirstOpenByScene, 0 when the
                        // object or the scene entry is missing.
                        delayFromFirstOpen = delayFromFirstOpenByScene.getLong(0L, scene);
                    }

                    if (delayFromFirstOpen > 0L) {
                        long currentTime = System.currentTimeMillis();
                        long elapsedFromFirstOpen = currentTime - firstInitTime;

                        // Example: a delay of 86400000 with the first open 3600000 ms ago blocks;
                        // a negative difference, such as after the clock was set back, does not
                        // block.
                        if (elapsedFromFirstOpen > 0L && elapsedFromFirstOpen < delayFromFirstOpen) {
                            LogAppender.debugWith(StringBuilders.of(delayFromFirstOpen, "In delay show interval since first open. Interval Threshold: ",
                                    ", Interval since first open: "), elapsedFromFirstOpen, logger);
                            logger.debug("Should not show by IntervalSinceFirstOpenByScene, scene: ".concat(scene));
                            return false;
                        }
                    }
                }
            }
        }

        // The remaining checks depend on the type: interstitials face a global gap, a per-scene
        // gap and a gap after app-open ads; app-open ads face a per-scene gap and a global gap;
        // other types pass.
        if (adType == AdType.Interstitial) {
            HashSet noIntervalSet = noIntervalScenes;
            boolean isNoIntervalScene = false;
            if (scene != null) {
                isNoIntervalScene = noIntervalSet.contains(scene);
            }

            // All gaps below use elapsedRealtime, so they count device uptime; a stored time of 0,
            // as in a fresh process, skips the check.
            if (!isNoIntervalScene && lastInterstitialShowTime > 0L) {
                long interstitialInterval = RemoteConfig.getInstance().getTime(0L, "ads", "InterstitialInterval");

                boolean hasInterval = interstitialInterval > 0L;
                if (hasInterval) {
                    long currentTime = SystemClock.elapsedRealtime();
                    long elapsedTime = currentTime - lastInterstitialShowTime;

                    // Example: InterstitialInterval 30000, last show at 100000 and now 120000 give
                    // 20000, which is under 30000, so false; from 130000 on it passes.
                    if (elapsedTime > 0L && elapsedTime < interstitialInterval) {
                        logger.debug(StringBuilders.of(interstitialInterval, "In global interstitial interval, should not show. Interval: ", ", Period: ")
                                .append(elapsedTime).toString());

                        logger.debug("In interstitial max interval, don't show");
                        return false;
                    }
                }
            }

            if (scene != null) {
                // Applies even to scenes in noIntervalScenes.
                Long lastShowTimeForScene = (Long) interstitialShowTimeByScene.get(scene);

                if (lastShowTimeForScene != null) {
                    long lastShowTimeValue = lastShowTimeForScene;
                    if (lastShowTimeValue > 0L) {
                        RemoteConfig remoteConfig = RemoteConfig.getInstance();
                        ConfigObject intervalConfig = remoteConfig.getConfigObject("ads", "InterstitialIntervalByScene");

                        long intervalAdShowIntervalByScene;
                        if (intervalConfig == null) {
                            intervalAdShowIntervalByScene = 0L;
                        } else {
                            intervalAdShowIntervalByScene = intervalConfig.getLong(0L, scene);
                        }

                        logger.debug("intervalAdShowIntervalByScene: " + intervalAdShowIntervalByScene + ", scene: " + scene);

                        // 0, from a missing object or scene entry, turns the per-scene gap off.
                        if (intervalAdShowIntervalByScene > 0L) {
                            long currentTime = SystemClock.elapsedRealtime();
                            long elapsedSinceLastShow = currentTime - lastShowTimeValue;

                            if (elapsedSinceLastShow > 0L && elapsedSinceLastShow < intervalAdShowIntervalByScene) {
                                logger.debug(StringBuilders.of(intervalAdShowIntervalByScene, "In scene interstitial interval. Scene Interval: ", ", Period: ")
                                        .append(elapsedSinceLastShow).append(", Scene: ").append(scene).toString());
                                logger.debug("In interstitial max interval by scene, don't show. Scene: ".concat(scene));

                                return false;
                            }
                        }
                    }
                }
            }

            // Keeps an interstitial from following an app-open ad too closely, in any scene.
            long appOpenShowTime = lastAppOpenShowTime;
            if (appOpenShowTime > 0L) {
                long betweenInterval = RemoteConfig.getInstance().getTime(0L, "ads", "InterstitialIntervalBetweenAppOpen");

                boolean hasInterval = betweenInterval > 0L;
                if (hasInterval) {
                    long currentTime = SystemClock.elapsedRealtime();
                    long elapsedTime = currentTime - appOpenShowTime;

                    if (elapsedTime > 0L && elapsedTime < betweenInterval) {
                        logger.debug(StringBuilders.of(betweenInterval, "In interstitial and AppOpen interval. Interval: ", ", Period: ")
                                .append(elapsedTime).toString());

                        logger.debug("In interstitial and app open interval");
                        return false;
                    }
                }
            }
        } else if (adType == AdType.AppOpen) {
            // The per-scene app-open gap from AppOpenIntervalByScene is checked before the global
            // AppOpenInterval.
            if (scene != null) {
                Long lastShowTimeForScene = (Long) appOpenShowTimeByScene.get(scene);

                if (lastShowTimeForScene != null) {
                    long lastShowTimeValue = lastShowTimeForScene;
                    if (lastShowTimeValue > 0L) {
                        RemoteConfig remoteConfig = RemoteConfig.getInstance();
                        ConfigObject intervalConfig = remoteConfig.getConfigObject("ads", "AppOpenIntervalByScene");

                        long appOpenIntervalByScene;
                        if (intervalConfig == null) {
                            appOpenIntervalByScene = 0L;
                        } else {
                            appOpenIntervalByScene = intervalConfig.getLong(0L, scene);
                        }

                        if (appOpenIntervalByScene > 0L) {
                            long currentTime = SystemClock.elapsedRealtime();
                            long elapsedSinceLastShow = currentTime - lastShowTimeValue;

                            if (elapsedSinceLastShow > 0L && elapsedSinceLastShow < appOpenIntervalByScene) {
                                logger.debug(StringBuilders.of(appOpenIntervalByScene, "In scene app open interval. Scene Interval: ", ", Period: ")
                                        .append(elapsedSinceLastShow).append(", Scene: ").append(scene).toString());
                                logger.debug("In app open max interval by scene, don't show. Scene: ".concat(scene));

                                return false;
                            }
                        }
                    }
                }
            }

            if (lastAppOpenShowTime > 0L) {
                long appOpenInterval = RemoteConfig.getInstance().getTime(0L, "ads", "AppOpenInterval");

                boolean hasInterval = appOpenInterval > 0L;
                if (hasInterval) {
                    long currentTime = SystemClock.elapsedRealtime();
                    long elapsedTime = currentTime - lastAppOpenShowTime;

                    // Example: AppOpenInterval 60000 with 45000 since the last app-open show or
                    // close blocks; 60000 or more passes.
                    if (elapsedTime > 0L && elapsedTime < appOpenInterval) {
                        logger.debug(StringBuilders.of(appOpenInterval, "In app open interval, should not show. Interval: ", ", Period: ")
                                .append(elapsedTime).toString());

                        logger.debug("In app open max interval, don't show.");
                        return false;
                    }
                }
            }
        }

        // Reached only when no check blocked.
        return true;
    }

    /**
     * Rebuilds the ad config whenever the ad segment changes, pushes it to AdManager and sends an
     * enter or exit analytics event.
     */
    public static final class AdSegmentListener {
        public final Context context;

        public AdSegmentListener(MainApplication application) {
            context = application;
        }

        public final void onSegmentChanged(@Nullable AdSegment oldSegment, @Nullable AdSegment newSegment) {
            Logger2 segmentLogger = AdDirector.logger;
            StringBuilder builder = new StringBuilder("==> onSegmentChanged, ");
            String nullName = "Null";
            segmentLogger.debug(builder.append(oldSegment != null ? oldSegment.name : "Null").append(" -> ")
                    .append(newSegment != null ? newSegment.name : "Null").toString());
            Context segmentContext = context;
            // The config is rebuilt through resolveUnitIds and createAdRequest on every change, so
            // current remote config is read each time; a null new segment yields the plain config.
            AdConfig2 config = AdDirector.applySegmentConfig(AdDirector.createAdRequest(AdDirector.resolveUnitIds(segmentContext)), newSegment);
            AdManager.getInstance().updateConfig(config);
            // Entering a segment sends its name and the previous one ("Null" if none); leaving
            // sends only the previous name.
            if (newSegment != null) {
                String segmentName = newSegment.name;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap map = com.google.android.gms.internal.ads.e_2.b("name", segmentName);
                map.put("from", oldSegment != null ? oldSegment.name : nullName);
                tracker.trackEvent("th_ad_segment_enter", map);
                if (AdPrefs.prefs.getBoolean(segmentContext, "is_show_toast_ad_info_enabled", false)) {
                    // Duration 0 is Toast.LENGTH_SHORT; shown only when the debug pref is on.
                    Toast.makeText(segmentContext, "Into AdSegment: " + segmentName, 0).show();
                    return;
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> map = new HashMap<>();
                map.put("from", oldSegment != null ? oldSegment.name : nullName);
                tracker.trackEvent("th_ad_segment_exit", map);
                if (AdPrefs.prefs.getBoolean(segmentContext, "is_show_toast_ad_info_enabled", false)) {
                    Toast.makeText(segmentContext, "Exit AdSegment", 0).show();
                }
            }
        }
    }
}
