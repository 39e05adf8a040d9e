/*
 * Receives the result of one app-open load. A loaded ad is stored on the provider, where isReady
 * and showAd read it, before the callback hears of success; errors pass through with their code
 * and message unchanged.
 */
package pangle.ads;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;

import bench.AdLoadCallback;

public final class AppOpenLoadListener implements PAGAppOpenAdLoadListener {
    @NonNull
    public final PangleAppOpenProvider provider;

    @NonNull
    public final AdLoadCallback callback;

    public AppOpenLoadListener(@NonNull PangleAppOpenProvider provider, @NonNull AdLoadCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(final PAGAppOpenAd ad) {
        provider.appOpenAd = ad;
        callback.onLoaded();
    }

    @Override
    public void onError(final int code, @NonNull final String error) {
        callback.onLoadFailed(code, error);
    }
}
