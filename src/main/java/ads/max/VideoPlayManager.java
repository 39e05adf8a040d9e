/*
 * A native ad handle for MAX. NativeAdProviderImpl binds a rendered MaxNativeAdView to it through
 * attachAd, and showAd moves that view into the caller's container once AdDirector allows the
 * format for the scene.
 */
package ads.max;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ads.interstitial.AdDirector;
import ads5.AdManager;
import ads5.NativeTemplate;
import ads5.PresenterRegistry;
import adtypes.AdType;

/**
 * Presents one MAX native ad: its rendered view goes into the container.
 */
public final class VideoPlayManager extends AdManager.GenericProvider<MaxNativeAdView, MaxAd, Void> {

    @Override
    public boolean isReady() {
        return ad != null;
    }

    @Override
    public void showAd(ViewGroup adContainer, NativeTemplate template, String scene, AdManager.NativeCallback callback) {
        // The fullScreen flag set in attachAd picks which format AdDirector is asked about.
        AdType adType = fullScreen ? AdType.FullScreenNative : AdType.Native;
        if (!isReady() || !AdDirector.shouldShowAd(adContainer.getContext(), adType, scene)) {
            // Both a missing ad and an AdDirector refusal report failure, which
            // GenericProvider.show turns into onDismissed.
            callback.onAdFailedToShow();
            return;
        }
        // A view can have only one parent, so it is taken out of any earlier container before
        // addView, which would throw otherwise.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        adContainer.removeAllViews();
        adContainer.addView(ad);
        callback.onAdShowed();
    }

    @Override
    public void destroy() {
        // Leaves both presenter lists, so a later load is never bound to a destroyed handle.
        PresenterRegistry.instance().nativePresenters.remove(this);
        PresenterRegistry.instance().fullScreenPresenters.remove(this);
        ad = null;
    }
}
