/*
 * Plugs AdMob into the shared ad manager. It builds one provider per format at construction and
 * hands them out through the AdPresenter getters, so each getter always returns the same instance.
 * Initialization starts the SDK and reports readiness on the main thread. The other setters either
 * change test devices through the SDK's request configuration or store a flag.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

import ads3.AppOpenAdProvider;
import ads3.BannerAdProvider;
import ads3.InterstitialAdProvider;
import ads3.NativeAdPresenter;
import ads3.NativeAdProvider;
import ads3.RewardedAdProvider;
import ads3.RewardedInterstitialAdProvider;
import ads5.AdManager;
import ads5.AdPresenter;
import ads5.AdValidity;
import ads5.InitListener;
import app.log.Logger2;

/**
 * The AdMob mediation: the ads3 providers of each format.
 */
public final class AdmobAdapter implements AdPresenter {

    public static final Logger2 LOG = new Logger2("AdmobAdapter");

    /**
     * Holds the application context taken from the constructor argument; the providers receive the
     * argument itself.
     */
    public final Context context;
    public final InterstitialAdProvider interstitialAdProvider;
    public final RewardedAdProvider rewardedAdProvider;
    public final RewardedInterstitialAdProvider rewardedInterstitialAdProvider;
    public final NativeAdProvider nativeAdProvider;
    /**
     * Built with true rather than false; getBackupNativeAdProvider hands this one out as the
     * backup native provider.
     */
    public final NativeAdProvider fullScreenNativeAdProvider;
    public final BannerAdProvider bannerAdProvider;
    /**
     * Unlike the other providers, it needs no context and is built inline.
     */
    public final AppOpenAdProvider appOpenAdProvider = new AppOpenAdProvider();
    public boolean muted;
    public boolean verboseLogging;
    public boolean disableBackupAds;

    public AdmobAdapter(Context context) {
        this.context = context.getApplicationContext();
        interstitialAdProvider = new InterstitialAdProvider(context);
        rewardedAdProvider = new RewardedAdProvider(context);
        rewardedInterstitialAdProvider = new RewardedInterstitialAdProvider(context);
        nativeAdProvider = new NativeAdProvider(false);
        fullScreenNativeAdProvider = new NativeAdProvider(true);
        bannerAdProvider = new BannerAdProvider(context);
    }

    @Override
    public void initialize(String apiToken, InitListener listener) {
        LOG.debug("Admob do initialize");
        MobileAds.initialize(context);
        // The listener is posted to the main looper right after initialize returns, without
        // waiting for the SDK to finish starting, and it always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    @Override
    public void showMediationDebugger(Activity activity) {
        LOG.debug("AdMob has no mediation debugger here");
    }

    @Override
    public AdManager.GenericProvider<?, ?, ?> createGenericProvider() {
        // Returns a new presenter on every call, unlike the provider getters.
        return new NativeAdPresenter();
    }

    @Override
    public AdManager.InterstitialAd2 getInterstitialAdProvider() {
        return interstitialAdProvider;
    }

    @Override
    public AdManager.RewardedAdProvider getRewardedAdProvider() {
        return rewardedAdProvider;
    }

    @Override
    public AdManager.RewardedInterstitialAdProvider getRewardedInterstitialAdProvider() {
        return rewardedInterstitialAdProvider;
    }

    @Override
    public AdManager.NativeAdProvider getNativeAdProvider() {
        return nativeAdProvider;
    }

    @Override
    public AdManager.NativeAdProvider getBackupNativeAdProvider() {
        return fullScreenNativeAdProvider;
    }

    @Override
    public AdManager.BannerProvider getBannerProvider() {
        return bannerAdProvider;
    }

    @Override
    public AdManager.AppOpenAdProvider getAppOpenAdProvider() {
        return appOpenAdProvider;
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
    }

    @Override
    public void grantUserConsent() {
        LOG.debug("AdMob takes consent from UMP");
    }

    @Override
    public void setVerboseLogging(boolean enable) {
        verboseLogging = enable;
    }

    @Override
    public void setTestDeviceEnabled(boolean enable) {
        if (enable) {
            // Enabling registers only this device's test id and replaces the whole request
            // configuration.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(AdValidity.getTestDeviceId(context))).build());
        } else {
            // Disabling installs an empty configuration, which also drops any other request
            // settings made through an earlier configuration.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }
    }

    @Override
    public void setDisableBackupAds(boolean disable) {
        disableBackupAds = disable;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public void clearReportedPlacements() {
        LOG.debug("No reported placements kept for AdMob");
    }
}
