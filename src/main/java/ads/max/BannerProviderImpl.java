/*
 * Shows MAX banners. Each call checks the banner unit id, the manager's readiness and AdDirector's
 * decision, then puts a new MaxAdView into the container and starts loading it. Load results go to
 * the callback, and the caller owns the returned handle, which destroys the view.
 */
package ads.max;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import ads.interstitial.AdDirector;
import ads5.AdManager;
import adtypes.AdType;

/**
 * MAX banners: each show builds a MaxAdView of the config banner unit in the container and returns
 * the handle that destroys it.
 */
public final class BannerProviderImpl implements AdManager.BannerProvider {

    public final Context context;
    public final AdManager adManager = AdManager.getInstance();

    public BannerProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public AdManager.AdHandle showBannerAd(Context context, ViewGroup container, String scene, AdManager.ShowCallback callback) {
        String unitId = adManager.config == null ? null : adManager.config.bannerUnitId;
        // Any failed check reports a failed show and returns null, so callers must handle a null
        // handle.
        if (TextUtils.isEmpty(unitId) || !adManager.lifecycle.isReady() || !AdDirector.shouldShowAd(context, AdType.Banner, scene)) {
            callback.onAdFailedToShow();
            return null;
        }
        MaxAdView adView = new MaxAdView(unitId, context);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // The view is already in the container, so a finished load is reported as a shown
                // banner.
                callback.onAdShowed();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                callback.onAdFailedToShow();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        // Clearing the container first keeps one banner per container. An earlier banner's view is
        // removed, but it is destroyed only through its own handle.
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is set before loading starts, so the load result reaches the callback.
        adView.loadAd();
        return new AdManager.AdHandle() {
            @Override
            public void destroy() {
                adView.destroy();
            }
        };
    }
}
