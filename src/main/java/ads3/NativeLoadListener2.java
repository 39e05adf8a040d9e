/*
 * Ad listener that NativeAdProvider.doLoadAd attaches to each native load. Click, close and
 * impression are forwarded to every registered AdEventListener, typed FullScreenNative or Native
 * from the provider's flag. They are forwarded only when the inherited adInfo has a non-empty
 * impressionId. A load failure resets the provider and schedules a retry.
 */
package ads3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import adtypes.AdType;
import ads5.AdEventListener;
import ads5.AdListenerRegistry;

public final class NativeLoadListener2
		extends NativeAdProvider.AdInfoListener
{

	public final NativeAdProvider nativeProvider;

	public NativeLoadListener2(NativeAdProvider nativeProvider)
	{
		this.nativeProvider = nativeProvider;
	}

	@Override
	public void onAdClicked()
	{
		NativeAdProvider.logger.debug("==> onAdClicked");

		// When adInfo is null or its impressionId is empty, the event is only logged and not
		// forwarded.
		if (adInfo == null || TextUtils.isEmpty(adInfo.impressionId)) {
			return;
		}
		if (AdListenerRegistry.instance.listeners.isEmpty()) {
			return;
		}
		for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
			listener.onAdClicked(nativeProvider.fullScreen ? AdType.FullScreenNative : AdType.Native, adInfo);
		}
	}

	@Override
	public void onAdClosed()
	{
		NativeAdProvider.logger.debug("==> onAdClosed");

		if (adInfo == null || TextUtils.isEmpty(adInfo.impressionId)) {
			return;
		}
		if (AdListenerRegistry.instance.listeners.isEmpty()) {
			return;
		}
		for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
			listener.onAdClosed(nativeProvider.fullScreen ? AdType.FullScreenNative : AdType.Native, adInfo);
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError errorCode)
	{
		NativeAdProvider.logger.error("==> onAdFailedToLoad, "
						+ "errorCode: " + errorCode.getCode()
						+ ", msg: " + errorCode.getMessage()
						+ ", isFullScreen: " + nativeProvider.fullScreen, null);

		nativeProvider.nativeAd = null;
		// Clearing nativeAd and loadStartTime lets the retried doLoadAd pass both its
		// already-loaded and its already-loading guards.
		nativeProvider.loadStartTime = 0;
		nativeProvider.retryCounter.schedule(() -> nativeProvider.doLoadAd());
	}

	@Override
	public void onAdImpression()
	{
		// The provider's current ad is read only for the log line; a null ad is logged as "null".
		NativeAd nativeAd = nativeProvider.nativeAd;
		NativeAdProvider.logger.debug("==> onAdImpression,"
				+ " ad source name: " + (nativeAd == null ? "null" : AdmobUtils.getAdSourceName(nativeAd.getResponseInfo())));

		if (adInfo == null || TextUtils.isEmpty(adInfo.impressionId)) {
			return;
		}
		if (AdListenerRegistry.instance.listeners.isEmpty()) {
			return;
		}
		for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
			listener.onAdImpression(nativeProvider.fullScreen ? AdType.FullScreenNative : AdType.Native, adInfo);
		}
	}
}
