/*
 * Writes the outcome of one interstitial load back into its provider. On success it stores the ad,
 * cancels pending retries and stamps lastLoadTime. It then clears loadStartTime, notifies every
 * registered listener and stops the load trace. On failure it clears the ad and loadStartTime,
 * then asks retryCounter to schedule a retry built from this callback.
 */
package ads3;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import app.download.ui.MultiCallbackAdapter2;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdProvider provider;

    public InterstitialLoadCallback(InterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        InterstitialAdProvider.logger.debug("==> onAdLoaded, adSourceName: "
                + AdmobUtils.getAdSourceName(interstitialAd.getResponseInfo()));
        InterstitialAdProvider provider = this.provider;
        // Storing the ad together with lastLoadTime is what makes the provider's isReady return
        // true.
        provider.interstitialAd = interstitialAd;
        provider.retryCounter.cancel();
        provider.lastLoadTime = SystemClock.elapsedRealtime();
        // Zero marks no load in flight, so doLoadAd's 60-second check stops blocking.
        provider.loadStartTime = 0L;
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                listener.onAdLoaded();
            }
        }
        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        InterstitialAdProvider.logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode()
                + ", msg: " + loadAdError.getMessage()
                + ", retried: " + provider.retryCounter.count, null);
        InterstitialAdProvider provider = this.provider;
        provider.interstitialAd = null;
        // Clearing the stamp lets a retry pass doLoadAd's in-flight check at once instead of
        // waiting out the 60 seconds.
        provider.loadStartTime = 0L;
        provider.retryCounter.schedule(new MultiCallbackAdapter2(this)::onRetry);
    }
}
