/*
 * Receives the result of a rewarded interstitial load started by
 * RewardedInterstitialAdProvider.doLoadAd and writes it back into that provider's public fields.
 * On failure it clears the ad and asks the provider's retry counter to schedule another doLoadAd.
 * On success it stores the ad and notifies every registered AdEventListener.
 */
package ads3;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;

public final class InterstitialLoadCallback2
		extends RewardedInterstitialAdLoadCallback
{

	public final RewardedInterstitialAdProvider provider;

	public InterstitialLoadCallback2(RewardedInterstitialAdProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError errorCode)
	{
		RewardedInterstitialAdProvider.logger.error("==> onAdFailedToLoad, errorCode: "
				+ errorCode.getCode() + ", msg: " + errorCode.getMessage(), null);

		provider.ad = null;
		// Zeroing loadStartTime lifts the 60-second in-flight guard in doLoadAd, so the scheduled
		// retry is not skipped as already loading.
		provider.loadStartTime = 0;
		provider.retryCounter.schedule(provider::doLoadAd);
	}

	@Override
	public void onAdLoaded(@NonNull RewardedInterstitialAd adRef)
	{
		RewardedInterstitialAdProvider.logger.debug("==> onAdLoaded, adSourceName: " + AdmobUtils.getAdSourceName(adRef.getResponseInfo()));
		provider.ad = adRef;
		provider.retryCounter.reset();
		// The provider's isReady check reads loadTime to decide whether the ad is still valid.
		provider.loadTime = SystemClock.elapsedRealtime();
		provider.loadStartTime = 0;

		if (!AdListenerRegistry.instance.listeners.isEmpty()) {
			for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
				listener.onAdLoaded();
			}
		}
	}
}
