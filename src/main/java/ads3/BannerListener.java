/*
 * Receives AdMob events for one banner view and relays them. An impression calls the caller's
 * onAdShowed and notifies every registered AdEventListener. A click reaches only the registered
 * listeners. A failed load becomes onAdFailedToShow on the caller's callback. Event info pairs the
 * scene with the provider's shared loadId, and onAdLoaded replaces that id with a new UUID.
 */
package ads3;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.UUID;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import adtypes.AdInfo2;
import adtypes.AdType;

public final class BannerListener extends AdListener {
    public final BannerAdProvider provider;
    public final String scene;
    public final AdView adView;
    public final AdManager.ShowCallback callback;

    public BannerListener(BannerAdProvider provider,
                          String scene, AdView adView, AdManager.ShowCallback callback) {
        this.provider = provider;
        this.scene = scene;
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        BannerAdProvider.logger.debug("==> onAdClicked");
        // A new AdInfo2 is built for each listener, each time reading the provider's current
        // loadId.
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                String loadId = provider.loadId;
                AdInfo2 adInfo = new AdInfo2(scene, loadId);
                listener.onAdClicked(AdType.Banner, adInfo);
            }
        }
    }

    @Override
    public void onAdImpression() {
        BannerAdProvider.logger.debug("==> onAdImpression, ad source name: "
                + AdmobUtils.getAdSourceName(adView.getResponseInfo()));
        // The impression, not the load, is what tells the caller the banner was shown.
        if (callback != null) {
            callback.onAdShowed();
        }
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                String loadId = provider.loadId;
                AdInfo2 adInfo = new AdInfo2(scene, loadId);
                listener.onAdShowed(AdType.Banner, adInfo);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        BannerAdProvider.logger.debug("==> onAdLoaded, scene: ".concat(scene));
        // A fresh id is generated on each load, so later clicks and impressions are reported under
        // it rather than under an earlier load's id.
        provider.loadId = UUID.randomUUID().toString();
        ArrayList<AdEventListener> listeners = AdListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                // Listeners receive onAdLoaded without scene or id; the caller's callback is not
                // told about the load.
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        BannerAdProvider.logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode()
                + ", msg: " + loadAdError.getMessage() + ", scene: " + scene, null);
        // A load failure reaches the caller as a failure to show; registered listeners are not
        // notified.
        if (callback != null) {
            callback.onAdFailedToShow();
        }
    }
}
