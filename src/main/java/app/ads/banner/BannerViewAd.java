/*
 * Creates the view ad object for a banner from a network adapter's banner. It sets the object's
 * width and height from the requested banner size or, for adaptive sizes, from the network config
 * params.
 */
package app.ads.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

public final class BannerViewAd extends ViewAd {
    @Override
    public final qz.a_2 createAdObject(@NonNull ContextProvider contextProvider, @NonNull AdRequest adRequest,
                                 @NonNull NetworkAdapter adNetwork, @NonNull qz.b_2 adNetworkConfigParams,
                                 @NonNull AdProcessCallback adProcessCallback) {
        final BannerAdRequest request = (BannerAdRequest) adRequest;
        final f10.e_2 banner = adNetwork.createBanner();
        // Returns null when the network adapter gives no banner, so callers must handle a missing
        // ad object.
        if (banner == null) return null;
        final ViewAdObject result = new ViewAdObject<>(
                contextProvider, adProcessCallback, request, adNetworkConfigParams, banner
        );
        final BannerAdSize size = ((BannerAdRequestParameters) request.getAdRequestParameters()).size;
        // Adaptive banners use the Match width mode and read width and height from
        // adNetworkConfigParams under the keys "width" and "height"; fixed sizes use their own
        // dimensions.
        if (size.isAdaptive()) {
            result.setWidthMeasureMode(ViewAdObject.MeasureMode.Match);
            result.setWidth(adNetworkConfigParams.c.d("width"));
            result.setHeight(adNetworkConfigParams.c.d("height"));
        } else {
            result.setWidth(size.getWidth());
            result.setHeight(size.getHeight());
        }
        return result;
    }
    public BannerViewAd(Context context, AdsType externalAdType) {
        super(context, externalAdType);
    }
}
