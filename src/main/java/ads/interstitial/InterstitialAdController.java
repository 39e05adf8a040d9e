/*
 * Decides whether an interstitial can be shown for a scene, then shows either the AdManager
 * (AdTiny) interstitial or a loaded bench ad, optionally behind a progress dialog.
 * showByProgressMode turns remote config into a progress mode and calls tryShowInterstitial. That
 * method requests a load, gates on canShow, and reaches doShowAd immediately, after a delayed
 * loading dialog, or through a repeating timer task. doShowAd asks getBenchAdShowPolicy which
 * source to use and attaches a VelvoTraShowListener or BenchAdShowListener. Those listeners update
 * the counters and flag in AdPrefs.store that the next policy decision reads.
 */
package ads.interstitial;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.ads3.AppContextHolder;
import ads5.AdManager;
import adtypes.AdType;
import app.countdown.PreparingAdsDialogFragment;
import app.countdown.PreparingAdsWithCountDownDialog;
import bench.BenchAd;
import bench.BenchAdManager;
import bench.BenchAdPolicyConfig;
import bench.AdScene;
import bench.BenchAdShowPolicy;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import app.log.MainThreadPoster;
import app.log.Logger2;
import remoteconfig.ConfigKey;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public final class InterstitialAdController {
    /**
     * Also used for logging by BenchAdShowListener and VelvoTraShowListener.
     */
    public static final Logger2 LOG = new Logger2("InterstitialAdController");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * controller.
     */
    public static volatile InterstitialAdController instance;
    public AppContextHolder adConfig;
    /**
     * Countdown-mode timer; each countdown call cancels the previous one before creating a new
     * one, so an earlier countdown task is no longer scheduled.
     */
    public Timer progressTimer;
    public static ProgressDialogFactory progressDialogFactory = new ProgressDialogFactory();

    // 广告加载进度展示模式
    private static final int NOT_SHOW = 1;
    /**
     * LOADING is also the mode used when remote config names none of not_show, loading or
     * countdown.
     */
    private static final int LOADING = 2;
    private static final int COUNTDOWN = 3;

    /**
     * A null callback makes this a no-op; otherwise onAdDone arrives last, so a caller waiting for
     * it is released on failure as well as on close.
     */
    public static void dispatchFailure(@Nullable AdShowCallback adShowCallback) {
        if (adShowCallback != null) {
            adShowCallback.onAdFailedToShow();
            adShowCallback.onAdShowing();
            adShowCallback.onAdDone();
        }
    }

    public static boolean canShow(@NonNull String adScene, @Nullable AdShowCallback adShowCallback) {
        // The reason stays not_init until AdManager reports itself initialized, so results
        // recorded before init carry not_init rather than the specific reason.
        String failedToShowReason = "not_init";
        if (!AdManager.getInstance().shouldShow(AdType.Interstitial, adScene)) {
            LOG.debug("Should not show, adScene: " + adScene);
            dispatchFailure(adShowCallback);
            if (AdManager.getInstance().initialized) {
                failedToShowReason = "should_not_show";
            }
            AdManager.getInstance().recordResult(AdType.Interstitial, adScene, failedToShowReason);
            return false;
        }

        // A ready AdManager interstitial is enough; bench ads are only consulted when it is not.
        if (AdManager.getInstance().isInterstitialReady()) {
            return true;
        }

        // getBenchAdShowPolicy returns null when no bench ad is loaded, and a non-null policy is
        // then used to fetch the loaded ad again, confirming one exists under that policy.
        BenchAdShowPolicy availableBenchPolicy = getBenchAdShowPolicy();
        if (availableBenchPolicy != null) {
            LOG.debug("Check if bench ad interstitial ready");
            BenchAd loadedAd = BenchAdManager.getInstance().getLoadedAd(AdScene.Interstitial, availableBenchPolicy);

            if (loadedAd != null) {
                return true;
            }
        }

        LOG.debug("Interstitial not ready");
        // Same reporting as the should-not-show branch, with not_ready as the specific reason.
        dispatchFailure(adShowCallback);
        if (AdManager.getInstance().initialized) {
            failedToShowReason = "not_ready";
        }
        AdManager.getInstance().recordResult(AdType.Interstitial, adScene, failedToShowReason);
        return false;
    }

    //获取当前Interstitial广告展示时应使用的计费点广告策略, 返回null时展示AdTiny广告
    @Nullable
    public static BenchAdShowPolicy getBenchAdShowPolicy() {
        // The first lookup passes a null policy; with nothing loaded, null sends the show to
        // AdTiny.
        BenchAd benchAdLoadedAd = BenchAdManager.getInstance().getLoadedAd(AdScene.Interstitial, null);
        if (benchAdLoadedAd == null) {
            LOG.debug("No loaded bench ad");
            return null;
        }

        // The 30 minute override applies only while AdTiny is ready. A stored time of 0 leaves
        // elapsed at 0, so it never fires before the first show; a show 31 minutes ago gives
        // 1,860,000 ms, which is at least 1,800,000, and returns null.
        if (AdManager.getInstance().isInterstitialReady()) {
            long lastInterstitialAdShowTime = AdPrefs.store.getLong(MainThreadPoster.context, "last_interstitial_show_time-" + AdType.Interstitial.getFormat(), 0L);
            long current = 0;
            if (lastInterstitialAdShowTime != 0) {
                current = System.currentTimeMillis() - lastInterstitialAdShowTime;
            }
            if (current >= 30 * 60 * 1000) {
                LOG.debug("Last show interstitial time is more than 30 mins, force show velvotra ads");
                return null;
            }
        }
        BenchAdPolicyConfig policyConfig = BenchAdPolicyConfig.getInstance();

        if (policyConfig.isEnabled(BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW)) {
            boolean shouldShowVelvoTraAds = true;
            boolean shouldForceShowVelvoTraAdsAfterShowBenchAds = BenchAdPolicyConfig.getInstance().getValue(BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW, "should_force_show_velvotra_ads_after_show_bench_ads", true);
            LOG.debug("shouldShowWhenAdRevenueMoreThanVelvoTraLastShow: " + shouldShowVelvoTraAds + ", shouldForceShowVelvoTraAdsAfterShowBenchAds: " + shouldForceShowVelvoTraAdsAfterShowBenchAds);
            // With the force option on (default true), revenue is compared only when the last
            // interstitial came from AdTiny, so after a bench show this policy yields until AdTiny
            // shows again; with the option off, revenue is compared on every call.
            if (!shouldForceShowVelvoTraAdsAfterShowBenchAds || AdPrefs.store.getBoolean(MainThreadPoster.context, "last_showed_interstitial_ad_from_ad_tiny", false)) {
                double lastVelvoTraInterstitialAdRevenue = AdPrefs.store.getDouble(MainThreadPoster.context, "last_ad_tiny_ads_ad_revenue-" + AdType.Interstitial.getFormat());
                LOG.debug("lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);
                if (lastVelvoTraInterstitialAdRevenue > 0) {
                    // For example, a bench revenue of 0.02 against a stored 0.015 picks bench,
                    // while an equal or lower revenue falls through to the next policies.
                    if (benchAdLoadedAd.getRevenue() > lastVelvoTraInterstitialAdRevenue) {
                        LOG.debug("The revenue of Bench ad loaded ad is bigger than lastVelvoTraInterstitialAdRevenue, going to show bench ad. benchAdLoadedAdRevenue: " + benchAdLoadedAd.getRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);
                        return BenchAdShowPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW;
                    }
                    LOG.debug("The revenue of Bench ad loaded ad is smaller than lastVelvoTraInterstitialAdRevenue, not going to show bench ad, benchAdLoadedAdRevenue: " + benchAdLoadedAd.getRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraInterstitialAdRevenue);
                } else {
                    LOG.debug("lastVelvoTraInterstitialAdRevenue is 0, not going to show bench ad");
                }
            } else {
                LOG.debug("Last interstitial ad shown not from ad tiny, not going to show bench ad");
            }
        }
        LOG.debug("Bench ad provider: " + benchAdLoadedAd + ", loaded revenue: " + benchAdLoadedAd.getRevenue());

        if (policyConfig.isEnabled(BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA)) {
            LOG.debug("shouldShowAlternately: true");
            // When AdTiny has nothing ready, alternation picks bench whatever the counters say.
            if (!AdManager.getInstance().isInterstitialReady()) {
                LOG.debug("Ad Tiny interstitial ad not ready, force to show bench ad");
                return BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA;
            } else {
                int showCountBeforeAlternate = policyConfig.getValue(BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA, "show_count_before_alternate", 3);
                // Both counters are kept by VelvoTraShowListener.onAdShowed and
                // BenchAdShowListener.onAdShown.
                int showCountOfVelvoTraAfterShowLastBenchAd = AdPrefs.store.getInt(MainThreadPoster.context, 0, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
                int showCountOfBenchAdsAfterShowLastVelvoTraAd = AdPrefs.store.getInt(MainThreadPoster.context, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads");
                LOG.debug("showCountBeforeAlternate: " + showCountBeforeAlternate + ", showCountOfVelvoTraAfterShowLastBenchAd: " + showCountOfVelvoTraAfterShowLastBenchAd + ", showCountOfBenchAdsAfterShowLastVelvoTraAd: " + showCountOfBenchAdsAfterShowLastVelvoTraAd);
                // With the default 3: three AdTiny shows push its counter to 3 and bench is
                // picked. Each bench show zeroes that counter and raises the bench counter to 1,
                // then 2, both of which keep bench. At 3 neither clause holds, so AdTiny shows and
                // zeroes the bench counter. Each side therefore runs three in a row; a setting of
                // 0 or less never picks bench here.
                if (showCountBeforeAlternate > 0 && (showCountOfVelvoTraAfterShowLastBenchAd >= showCountBeforeAlternate || showCountOfBenchAdsAfterShowLastVelvoTraAd > 0 && showCountOfBenchAdsAfterShowLastVelvoTraAd < showCountBeforeAlternate)) {
                    LOG.debug("Going to show bench ad");
                    return BenchAdShowPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA;
                }
                LOG.debug("Not going to show bench ad");
            }
        }


        // Last resort: bench only when AdTiny has nothing ready; any other case returns null and
        // shows AdTiny.
        if (policyConfig.isEnabled(BenchAdShowPolicy.POLICY_VELVOTRA_NO_ADS) && !AdManager.getInstance().isInterstitialReady()) {
            LOG.debug("No interstitial ad ready, going to show bench ad");
            return BenchAdShowPolicy.POLICY_VELVOTRA_NO_ADS;
        }

        return null;
    }

    @NonNull
    public static InterstitialAdController getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (InterstitialAdController.class) {
                if (instance == null) {
                    instance = new InterstitialAdController();
                }
            }
        }
        return instance;
    }

    //这个会直接展示当前最新的ad
    public final void doShowAd(@NonNull FragmentActivity activity, @NonNull final String adScene, @Nullable AdShowCallback pollingAdCallback) {
        // The policy is worked out again at show time, after any progress delay, so it reflects
        // the counters and ad state at that moment rather than at canShow.
        BenchAdShowPolicy benchAdShowPolicy = getBenchAdShowPolicy();
        LOG.debug("doShowAd, adScene: " + adScene + ", benchAdShowPolicy: " + benchAdShowPolicy + ", activity:" + activity.getClass().getSimpleName());

        if (benchAdShowPolicy == null) {
            LOG.debug("AvailableBenchPolicy is null, show ad tiny interstitial ad");
            AdManager adManager = AdManager.getInstance();
            VelvoTraShowListener velvoTraShowListener = new VelvoTraShowListener(activity, adScene, pollingAdCallback, this);
            // Without an AdManager config or interstitial loader, the listener's own failure path
            // reports to the callback and records failed_to_show.
            if (adManager.config != null) {
                AdManager.InterstitialAdDelegate interstitialAdDelegate = adManager.interstitialLoader;
                if (interstitialAdDelegate != null) {
                    interstitialAdDelegate.showAd(activity, adScene, velvoTraShowListener);
                    return;
                }
            }
            velvoTraShowListener.onAdFailedToShow();
            return;
        }

        LOG.debug("Show bench ad, benchAdShowPolicy: " + benchAdShowPolicy);
        // The ad is fetched under the chosen policy, not under the null-policy lookup.
        BenchAd loadedAd = BenchAdManager.getInstance().getLoadedAd(AdScene.Interstitial, benchAdShowPolicy);
        if (loadedAd != null) {
            loadedAd.show(activity, adScene, new BenchAdShowListener(activity, adScene, pollingAdCallback, this));
            // Cleared as soon as show() is called, so the revenue policy treats the last show as
            // bench even if onAdShown never arrives.
            AdPrefs.store.putBoolean(activity, "last_showed_interstitial_ad_from_ad_tiny", false);
        } else {
            // This branch only notifies the callback and logs the error.
            dispatchFailure(pollingAdCallback);
            LOG.error("Failed to show bench ad, adScene: " + adScene, null);
        }
    }

    public final void tryShowInterstitial(@NonNull final FragmentActivity activity, @NonNull final String adScene, int progressMode, @Nullable final AdShowCallback pollingAdCallback) {
        // The load is requested before any gating, so even a refused show starts loading for a
        // later attempt.
        AdManager.getInstance().requestLoad(AdType.Interstitial, adScene);

        LOG.debug("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        if (!canShow(adScene, pollingAdCallback)) {
            return;
        }
        // Bench loading is started only when AdTiny is not ready, so a bench ad may be available
        // by the time doShowAd picks a policy.
        if (!AdManager.getInstance().isInterstitialReady()) {
            LOG.debug("Normal Interstitial not ready, try to active bench ads loading");
            BenchAdManager.getInstance().load(AdScene.Interstitial);
        }

        if (progressMode == NOT_SHOW) {
            doShowAd(activity, adScene, pollingAdCallback);
            return;
        }

        if (progressMode == LOADING) {
            // RESUMED is the highest lifecycle state, so this is true only while resumed; a paused
            // activity gets no dialog but the delayed show below still runs.
            if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                LOG.debug("Activity resumed, show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                progressDialogFactory.showProgress(activity, LOADING);
            } else {
                LOG.debug("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            }

            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread with one; the delay comes from remote config and defaults to 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Looks up the dialog by the tag showProgress uses. dismissAllowingStateLoss
                    // avoids the exception a plain dismiss throws after state is saved.
                    Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog");
                    if (dialog instanceof DialogFragment) {
                        ((DialogFragment) dialog).dismissAllowingStateLoss();
                    }
                    doShowAd(activity, adScene, pollingAdCallback);
                }

            }, RemoteConfig.getInstance().getLongValue(1_000, "ads", "InterstitialLoadingProgressTime"));
            return;
        }

        // Every mode other than NOT_SHOW and LOADING reaches this countdown path. A non-resumed
        // activity gets only onAdFailedToShow here, with no onAdDone and no recorded result.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
            LOG.debug("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            if (pollingAdCallback != null) {
                pollingAdCallback.onAdFailedToShow();
            }
            return;
        }
        progressDialogFactory.showProgress(activity, COUNTDOWN);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // The AdCallbacks task first runs after 200 ms and then every 200 ms on the Timer's own
        // background thread.
        progressTimer.schedule(new AdCallbacks(activity, adScene, pollingAdCallback, this), 200, 200);
    }

    public final void showByProgressMode(@NonNull FragmentActivity activity, @NonNull String adScene, @Nullable AdShowCallback pollingAdCallback) {
        RemoteConfig controller = RemoteConfig.getInstance();
        ConfigKey configKey = new ConfigKey();
        configKey.key = "ads_InterstitialProgressModeByScene";
        HashMap<String, String> stringMap;
        // When remote config isn't ready or has no ads_InterstitialProgressModeByScene object, the
        // scene map stays null and the global mode is used.
        if (!controller.ready) {
            RemoteConfig.LOG.debug("getBooleanMap. RemoteConfigController is not ready, return default. Key: " + configKey);
            stringMap = null;
        } else {
            ConfigObject configObject = controller.getConfigObject(configKey);
            if (configObject != null) {
                stringMap = new HashMap<>();
                Iterator<String> sceneKeys = configObject.json.keys();
                while (sceneKeys.hasNext()) {
                    String sceneKey = sceneKeys.next();
                    // A ClassCastException on one entry is logged and skipped, so the remaining
                    // scenes are still read; null values are skipped as well.
                    try {
                        String value = configObject.getString(sceneKey, null);
                        if (value == null) {
                            continue;
                        }
                        // Each value goes through the config's valueResolver before it is stored
                        // under its scene key.
                        stringMap.put(sceneKey, controller.valueResolver.resolve(value, null));
                    } catch (ClassCastException e) {
                        RemoteConfig.LOG.error(null, e);
                    }
                }
            } else {
                stringMap = null;
            }
        }

        String showMode;
        // A scene-specific entry wins over the global ads InterstitialProgressMode setting.
        if (stringMap != null && stringMap.containsKey(adScene)) {
            showMode = stringMap.get(adScene);
        } else {
            RemoteConfig instance = RemoteConfig.getInstance();
            showMode = instance.getString(instance.buildKey("ads", "InterstitialProgressMode"), null);
        }

        // 未匹配到配置时默认使用 loading 模式
        int mode = LOADING;
        // Matching is exact and case-sensitive: "countdown" gives COUNTDOWN, while null or
        // "Loading" matches nothing and keeps LOADING.
        for (int candidate : new int[]{NOT_SHOW, LOADING, COUNTDOWN}) {
            String modeName;
            if (candidate == NOT_SHOW) {
                modeName = "not_show";
            } else if (candidate == LOADING) {
                modeName = "loading";
            } else {
                modeName = "countdown";
            }
            if (modeName.equals(showMode)) {
                mode = candidate;
                break;
            }
        }
        tryShowInterstitial(activity, adScene, mode, pollingAdCallback);
    }

    /**
     * Every method defaults to a no-op. Listeners call onAdShown then onAdShowing on a show and
     * onAdClosed then onAdDone on a close; dispatchFailure sends onAdFailedToShow, onAdShowing,
     * onAdDone.
     */
    public interface AdShowCallback {
        default void onAdClosed() {
        }

        default void onAdShowing() {
        }

        default void onAdDone() {
        }

        default void onAdShown() {
        }

        default void onAdFailedToShow() {
        }
    }

    public interface InterstitialProgressMode {
    }

    public interface InterstitialAdListener {
    }

    public static class ProgressDialogFactory {
        /**
         * Builds the non-cancelable dialog used for LOADING mode.
         */
        public ThinkDialogFragment createProgressDialog() {
            ThinkDialogFragment dialog = new PreparingAdsDialogFragment();
            dialog.setCancelable(false);
            return dialog;
        }

        public final void showProgress(@NonNull FragmentActivity activity, @NonNull final int mode) {
            ThinkDialogFragment dialog;
            // COUNTDOWN and LOADING get different dialog classes; any other mode returns without
            // showing anything.
            if (mode == COUNTDOWN) {
                PreparingAdsWithCountDownDialog preparingAdsWithCountDownDialog = new PreparingAdsWithCountDownDialog();
                preparingAdsWithCountDownDialog.setCancelable(false);
                dialog = preparingAdsWithCountDownDialog;
            } else if (mode == LOADING) {
                dialog = createProgressDialog();
            } else {
                LOG.debug("Progress mode is none, don't show progress");
                return;
            }

            dialog.setCancelable(false);
            // The tag is the one the LOADING-mode delayed runnable searches for when dismissing.
            dialog.showSafely(activity, "preparing_ads_dialog");
        }
    }
}
