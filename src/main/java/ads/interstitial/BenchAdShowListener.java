/*
 * Forwards bench ad events to an optional AdShowCallback, records failed_to_show results with
 * AdManager, and after each shown bench ad rewrites the persisted flag and counters in
 * AdPrefs.store that InterstitialAdController.getBenchAdShowPolicy reads on its next call. A
 * failure goes through dispatchFailure, so the callback gets onAdFailedToShow, onAdShowing and
 * onAdDone in that order.
 */
package ads.interstitial;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ads5.AdManager;
import adtypes.AdType;
import bench.BenchAdListener;
import app.prefs.KeyValueStore;

/**
 * Passes bench ad events on to AdShowCallback and moves the alternation counters the opposite way
 * from VelvoTraShowListener.
 */
public final class BenchAdShowListener implements BenchAdListener {
    public final InterstitialAdController.AdShowCallback callback;
    public final Activity activity;
    public final String adScene;

    public BenchAdShowListener(FragmentActivity activity, String adScene, InterstitialAdController.AdShowCallback callback, InterstitialAdController controller) {
        this.callback = callback;
        this.activity = activity;
        this.adScene = adScene;
    }

    @Override
    public final void onAdFailedToShow() {
        InterstitialAdController.LOG.debug("Bench ad on ad failed to show");
        InterstitialAdController.dispatchFailure(this.callback);
        AdManager.getInstance().recordResult(AdType.Interstitial, this.adScene, "failed_to_show");
    }

    @Override
    @Nullable
    public final void onAdShowing() {
    }

    @Override
    public final void onAdShown() {
        InterstitialAdController.LOG.debug("Bench ad onAdShown");
        InterstitialAdController.AdShowCallback adCallback = this.callback;
        if (adCallback != null) {
            // onAdShown comes before onAdShowing, the same order VelvoTraShowListener uses.
            adCallback.onAdShown();
            adCallback.onAdShowing();
        }
        KeyValueStore keyValueStore = AdPrefs.store;
        // While should_force_show_velvotra_ads_after_show_bench_ads is on, a false flag makes the
        // revenue policy in getBenchAdShowPolicy skip its comparison until an AdTiny ad is shown
        // again.
        keyValueStore.putBoolean(activity, "last_showed_interstitial_ad_from_ad_tiny", false);

        // Counts bench shows in a row, for example stored 1 becomes 2; the alternation policy
        // keeps choosing bench while this count is above 0 and below show_count_before_alternate.
        int showCountOfBenchAdsAfterShowLastVelvoTraAd = keyValueStore.getInt(this.activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads") + 1;

        keyValueStore.putInt(activity, showCountOfBenchAdsAfterShowLastVelvoTraAd, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads");
        InterstitialAdController.LOG.debug("Interstitial ad show count of bench ads after show last ad tiny ad: " + keyValueStore.getInt(this.activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads"));
        int showCountOfVelvoTraAfterShowLastBenchAd = keyValueStore.getInt(this.activity, 0, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
        // The count is read with a default of 0, so any non-negative stored value passes and the
        // AdTiny counter restarts from 0 after a bench show.
        if (showCountOfVelvoTraAfterShowLastBenchAd >= 0) {
            keyValueStore.putInt(activity, 0, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
            InterstitialAdController.LOG.debug("setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds as 0");
        }
    }

    @Override
    public final void onAdClosed() {

        InterstitialAdController.LOG.debug("Bench ad on ad closed");
        InterstitialAdController.AdShowCallback adCallback = callback;
        if (adCallback != null) {
            // A close reaches the callback as onAdClosed followed by onAdDone.
            adCallback.onAdClosed();
            adCallback.onAdDone();
        }
    }
}
