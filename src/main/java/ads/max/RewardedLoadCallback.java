/*
 * Receives the result of one RewardedInterstitialAd.load call and writes it back into the owning
 * RewardedInterstitialProvider. It notifies listeners on success and schedules a BidTokenTask
 * retry on failure.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.RetryCounter;

public final class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardedInterstitialProvider owner;

    public RewardedLoadCallback(RewardedInterstitialProvider dummyHost) {
        owner = dummyHost;
    }

    @Override public final void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        RewardedInterstitialProvider.LOG.debug("==> onAdLoaded");
        RewardedInterstitialProvider provider = owner;

        provider.rewardedAd = ad;

        RetryCounter counter = provider.retryCounter;

        counter.reset();

        // Stamping loadedTime starts the validity window that the provider's isReady checks.
        provider.loadedTime = SystemClock.elapsedRealtime();

        provider.loadingStartTime = 0;

        ArrayList<AdEventListener> listeners = AdListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onAdLoaded();
            }
        }
    }

    @Override public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        RewardedInterstitialProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        owner.rewardedAd = null;
        // The start time must be zeroed first because the retry runs doLoadAd, which skips any
        // call made within 60 s of a nonzero start time.
        owner.loadingStartTime = 0;
        // The task's execute calls owner.doLoadAd rather than loadAd, so the retry count is kept.
        owner.retryCounter.retry(new BidTokenTask(this));
    }
}
