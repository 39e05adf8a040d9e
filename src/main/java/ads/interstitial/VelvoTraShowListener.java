/*
 * Receives AdManager interstitial events for an AdTiny show started by
 * InterstitialAdController.doShowAd. It forwards them to an optional AdShowCallback and updates
 * the persisted flag and alternation counters that getBenchAdShowPolicy reads on its next call.
 */
package ads.interstitial;

import androidx.fragment.app.FragmentActivity;

import ads5.AdManager;
import adtypes.AdType;
import app.prefs.KeyValueStore;

public final class VelvoTraShowListener implements AdManager.InterstitialAdCallback {
    public final InterstitialAdController.AdShowCallback callback;
    public final String adScene;
    public final FragmentActivity activity;


    public VelvoTraShowListener(FragmentActivity activity, String adScene, InterstitialAdController.AdShowCallback adShowCallback, InterstitialAdController interstitialAdController) {
        this.callback = adShowCallback;
        this.adScene = adScene;
        this.activity = activity;
    }


    @Override // adcore.AdManager.InterstitialAdCallback
    public void onAdShowing() {

    }


    @Override // adcore.AdManager.InterstitialAdCallback
    public void onAdClosed() {
        InterstitialAdController.AdShowCallback adShowCallback = this.callback;
        if (adShowCallback != null) {

            adShowCallback.onAdClosed();
            adShowCallback.onAdDone();
        }
    }


    @Override // adcore.AdManager.InterstitialAdCallback
    public void onAdShowed() {
        if (callback != null) {
            callback.onAdShown();
            callback.onAdShowing();
        }

        KeyValueStore keyValueStore = AdPrefs.store;
        // A true flag lets the revenue policy compare the next bench ad against the stored AdTiny
        // revenue again.
        keyValueStore.putBoolean(activity, "last_showed_interstitial_ad_from_ad_tiny", true);
        int showCountOfVelvoTraAfterShowLastBenchAd = keyValueStore.getInt(activity, 0, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
        // The AdTiny counter rises by one per show; for example, 2 becomes 3, and with
        // show_count_before_alternate at 3 the next decision picks bench.
        keyValueStore.putInt(activity, showCountOfVelvoTraAfterShowLastBenchAd + 1, "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads");
        int showCountOfBenchAdsAfterShowLastVelvoTraAd = keyValueStore.getInt(activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads");
        // Resetting the bench counter ends a bench run, so alternation waits for the AdTiny
        // counter to reach its threshold again.
        if (showCountOfBenchAdsAfterShowLastVelvoTraAd > 0) {
            keyValueStore.putInt(activity, 0, "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads");
        }
    }

    @Override // adcore.AdManager.InterstitialAdCallback
    public void onAdFailedToShow() {
        InterstitialAdController.LOG.error("onAdFailedToShow", null);
        // doShowAd also calls this directly when AdManager has no config or loader, so that case
        // is reported and recorded the same way.
        InterstitialAdController.dispatchFailure(callback);
        AdManager.getInstance().recordResult(AdType.Interstitial, this.adScene, "failed_to_show");
    }
}
