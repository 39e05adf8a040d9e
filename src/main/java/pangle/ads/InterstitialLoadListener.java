/*
 * Receives the result of one interstitial load. A loaded ad is stored on the provider before the
 * callback hears of success, so isReady is already true when the callback runs; errors pass
 * through with their code and message unchanged.
 */
package pangle.ads;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;

import bench.AdLoadCallback;

public final class InterstitialLoadListener implements PAGInterstitialAdLoadListener {
    @NonNull
    public final PangleInterstitialProvider provider;

    @NonNull
    public final AdLoadCallback callback;

    public InterstitialLoadListener(@NonNull PangleInterstitialProvider provider, @NonNull AdLoadCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(final PAGInterstitialAd ad) {
        provider.interstitialAd = ad;
        callback.onLoaded();
    }

    @Override
    public void onError(final int code, @NonNull final String error) {
        callback.onLoadFailed(code, error);
    }
}
