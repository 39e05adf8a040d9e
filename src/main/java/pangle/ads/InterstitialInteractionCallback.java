/*
 * Passes the Pangle SDK's show-time events for one interstitial ad to the app's listener and
 * reports its impression. Dismissal or a show failure clears the provider's interstitialAd, so
 * isReady turns false and the ad must be loaded again. On show, the provider's loaded params
 * become an AdRevenue that is sent to every registered AdEventListener.
 */
package pangle.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;

import bench.AdInteractionCallback;
import bench.AdParams;

import ads2.AdRevenue;

public final class InterstitialInteractionCallback extends PAGInterstitialAdInteractionCallback {
    @NonNull
    public final PangleInterstitialProvider provider;

    @NonNull
    public final AdInteractionCallback listener;

    @NonNull
    public final Context context;

    @NonNull
    public final String placementId;

    public InterstitialInteractionCallback(@NonNull PangleInterstitialProvider provider,
                                           @NonNull AdInteractionCallback listener,
                                           @NonNull Context context,
                                           @NonNull String placementId) {
        this.provider = provider;
        this.listener = listener;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void onAdDismissed() {
        // Cleared before the listener runs, so a listener that checks readiness or starts a new
        // load sees no stale ad.
        provider.interstitialAd = null;
        listener.onDismissed();
    }

    @Override
    public void onAdShowFailed(@NonNull final PAGErrorModel errorModel) {
        provider.interstitialAd = null;
        final int code = errorModel.getErrorCode();
        final String message = errorModel.getErrorMessage();
        listener.onShowFailed(code, message);
    }

    @Override
    public void onAdShowed() {
        listener.onShown();
        final AdParams params = provider.loadedParams;
        // Without the params stored at load time no revenue record can be built, so the impression
        // is logged as an error and not reported.
        if (params == null) {
            PangleInterstitialProvider.logger.error("Failed to get loaded param", null);
        } else {
            final AdInfoHelper helper = AdInfoHelper.getInstance();
            // The placement id given to showAd becomes the record's scene.
            final AdRevenue info = helper.buildAdInfo(context, provider.getType(), params, placementId);
            for (final AdEventListener eventListener : AdListenerRegistry.instance.listeners) {
                eventListener.onAdImpression(info);
            }
        }
    }
}
