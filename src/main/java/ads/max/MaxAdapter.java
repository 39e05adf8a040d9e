/*
 * Adapts the AppLovin MAX SDK to the app's AdPresenter interface, creating one provider per ad
 * format up front and handing them out on request. initialize starts a performance trace, records
 * the start time, starts the SDK and starts an InitPollTimer that watches for readiness. Mute and
 * backup-ad settings are stored in fields and pushed to the SDK at once only when sdkInitialized
 * is set. onSdkInitialized sets that flag and applies the stored values, so the setters may be
 * called before or after initialization.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads5.AdConfig2;
import ads5.AdManager;
import ads5.AdPresenter;
import ads5.AdValidity;
import ads5.InitListener;
import app.log.Logger2;
import app.perf.PerformanceTracer;
import app.task.ResultCallback2;

public final class MaxAdapter implements AdPresenter {

    public static final Logger2 LOG = Logger2.forClass(MaxAdapter.class);

    /**
     * Application context taken from the constructor argument. The banner and app-open providers
     * receive the original argument instead.
     */
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MediaSessionBase interstitialAd;
    public final VideoDownloader rewardedAdProvider;
    public final RewardedInterstitialProvider rewardedInterstitialAdProvider;
    public final NativeAdProviderImpl nativeAdProvider;
    public final NativeAdProviderImpl backupNativeAdProvider;
    public final BannerProviderImpl bannerProvider;
    public final AppOpenProvider appOpenProvider;

    /**
     * elapsedRealtime captured at initialize, used to log the init latency.
     */
    public long initStartTime = 0;
    /**
     * Set by onSdkInitialized. Until then, setMute and setDisableBackupAds only store their value.
     */
    public boolean sdkInitialized = false;
    public boolean muted = false;
    public boolean disableBackupAds = false;

    public MaxAdapter(Context hostContext) {
        context = hostContext.getApplicationContext();
        interstitialAd = new MediaSessionBase();
        rewardedAdProvider = new VideoDownloader();
        rewardedInterstitialAdProvider = new RewardedInterstitialProvider(context);
        nativeAdProvider = new NativeAdProviderImpl(false);
        backupNativeAdProvider = new NativeAdProviderImpl(true);
        bannerProvider = new BannerProviderImpl(hostContext);
        appOpenProvider = new AppOpenProvider(hostContext);
    }

    public static void onSdkInitialized(MaxAdapter adapter, InitListener listener) {
        // Latency is measured from initialize: a start at 1 000 ms and a call at 1 800 ms logs
        // 800ms.
        long latency = SystemClock.elapsedRealtime() - adapter.initStartTime;
        Context context = adapter.context;
        LOG.debug("==> onSdkInitialized, latency: " + latency + "ms, AppLovinSdk.initialized: "
                + AppLovinSdk.getInstance(context).isInitialized());
        adapter.sdkInitialized = true;
        // Only a stored true is pushed here; a stored false makes no SDK call.
        if (adapter.muted) {
            AppLovinSdk.getInstance(context).getSettings().setMuted(adapter.muted);
        }
        if (adapter.disableBackupAds) {
            adapter.applyBackupAdUnitIds();
        }
        // The listener is told only after the stored settings are applied.
        listener.onInitialized();
    }

    @Override public final void initialize(@Nullable String apiToken, @NonNull InitListener listener) {
        // The nullable token is passed to the SDK initialization builder, with max as the
        // mediation provider.
        AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration.builder(apiToken, context).setMediationProvider("max").build();

        LOG.debug("Max do initialize");

        Trace trace = PerformanceTracer.getInstance().newTrace("MaxMediationInit");

        trace.start();

        initStartTime = SystemClock.elapsedRealtime();

        // ResultCallback2 is the SDK's completion callback and holds the trace.
        AppLovinSdk.getInstance(context).initialize(config, new ResultCallback2(trace));

        // The timer, not the SDK callback, is given the InitListener.
        InitPollTimer timer = new InitPollTimer(this, listener);

        timer.start();
    }

    @Override public final void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    @Override public final AdManager.GenericProvider<?, ?, ?> createGenericProvider() {
        // A new instance is created on every call.
        return new VideoPlayManager();
    }

    @Override public final AdManager.InterstitialAd2 getInterstitialAdProvider() {
        return interstitialAd;
    }

    @Override public final AdManager.RewardedAdProvider getRewardedAdProvider() {
        return rewardedAdProvider;
    }

    @Override public final AdManager.RewardedInterstitialAdProvider getRewardedInterstitialAdProvider() {
        return rewardedInterstitialAdProvider;
    }

    @Override public final AdManager.NativeAdProvider getNativeAdProvider() {
        return nativeAdProvider;
    }

    @Override public final AdManager.NativeAdProvider getBackupNativeAdProvider() {
        return backupNativeAdProvider;
    }

    @Override public final AdManager.BannerProvider getBannerProvider() {
        return bannerProvider;
    }

    @Override public final AdManager.AppOpenAdProvider getAppOpenAdProvider() {
        return appOpenProvider;
    }

    @Override public final void setMute(boolean zero) {
        muted = zero;

        if (sdkInitialized) {
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();

            settings.setMuted(muted);
        }
    }

    @Override public final void grantUserConsent() {
        // Records consent as granted and sets do-not-sell to false.
        AppLovinPrivacySettings.setHasUserConsent(true, context);
        AppLovinPrivacySettings.setDoNotSell(false, context);
    }

    @Override public final void setVerboseLogging(boolean enable) {
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();

        settings.setVerboseLogging(enable);
    }

    @Override public final void setTestDeviceEnabled(boolean devMode) {
        if (devMode) {
            // Registers this device's test id with Google Mobile Ads. False installs an empty
            // request configuration, which drops earlier test ids.
            List<String> list = Collections.singletonList(AdValidity.getTestDeviceId(context));
            RequestConfiguration conf = new RequestConfiguration.Builder().setTestDeviceIds(list).build();
            MobileAds.setRequestConfiguration(conf);
        } else {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }
    }

    /**
     * Stored first so that onSdkInitialized can apply it if the SDK is not ready yet.
     */
    @Override public final void setDisableBackupAds(boolean enable) {
        disableBackupAds = enable;

        if (sdkInitialized) {
            applyBackupAdUnitIds();
        }
    }

    @Override public final String getName() {
        return "max";
    }

    @Override public final void clearReportedPlacements() {
        AdRevenueReporter adrr = AdRevenueReporter.getInstance();
        // With the set empty, Max-mediated revenue is always reported by the Max path and never by
        // the AdMob path.
        adrr.reportedPlacements.clear();
    }

    public final void applyBackupAdUnitIds() {
        // Builds a comma-joined list with the interstitial id first, skipping empty ids: ids A and
        // B give "A,B", and only B gives "B". With no config or no ids, nothing is written.
        if (disableBackupAds) {
            AdConfig2 config = AdManager.getInstance().config;
            if (config != null) {
                String nativeId = config.nativeUnitId;
                String id = config.interstitialUnitId;

                List<String> ids = new ArrayList<>();

                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }

                if (!TextUtils.isEmpty(nativeId)) {
                    ids.add(nativeId);
                }

                if (!ids.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<String> iteratorStr = ids.iterator();
                    if (iteratorStr.hasNext()) {
                        for (;;) {
                            builder.append(iteratorStr.next());
                            if (!iteratorStr.hasNext()) {
                                break;
                            }
                            builder.append(",");
                        }
                    }
                    String unitStr = builder.toString();
                    LOG.debug("Disable backup ads loading, unitStr: " + unitStr);
                    AppLovinSdk.getInstance(context).getSettings().setExtraParameter("disable_b2b_ad_unit_ids", unitStr);
                }
            }
        } else {
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
            Map<String, String> map = settings.getExtraParameters();
            // Only an existing key is overwritten with null.
            if (map.containsKey("disable_b2b_ad_unit_ids")) {
                settings.setExtraParameter("disable_b2b_ad_unit_ids", null);
            }
        }
    }
}
