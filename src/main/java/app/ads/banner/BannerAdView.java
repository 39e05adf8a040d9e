/*
 * Banner view that creates a BannerViewAd for display and reports the size of the banner it has
 * loaded, or null while no ad object is loaded.
 */
package app.ads.banner;

import android.content.Context;

import androidx.annotation.Nullable;

import io.bidmachine.AdView;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

public final class BannerAdView extends AdView {
    @Override
    public final ViewAd createAd(Context context) {
        return new BannerViewAd(context, AdsType.Banner);
    }

    public BannerAdView(Context context) {
        super(context);
    }
    @Nullable
    public BannerAdSize getAdSize() {
        final BannerViewAd ad = (BannerViewAd) getAd();
        if (ad != null) {
            final ViewAdObject loadedAdObject = (ViewAdObject) ad.getLoadedAdObject();
            if (loadedAdObject != null) {
                final int width = loadedAdObject.getWidth();
                final int height = loadedAdObject.getHeight();
                // When the request asked for an adaptive size, the measured width and height are
                // wrapped as an adaptive size; otherwise the first fixed size matching them is
                // returned, which is null if none matches.
                return ((BannerAdRequestParameters) ((BannerAdRequest) loadedAdObject.getAdRequest())
                        .getAdRequestParameters()).size.isAdaptive() ?
                        BannerAdSize.adaptive(width, height) :
                        BannerAdSize.firstFixedOrNull(width, height);
            }
        }
        return null;
    }
}
