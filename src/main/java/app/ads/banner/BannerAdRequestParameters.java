/*
 * Carries the banner size of a request and decides whether other parameters or a placement object
 * fit it. The size comes from the placement's banner format, and both checks rely on
 * BannerAdSize.isSuitable.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.adcom.Placement;

import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.BannerAdSize;

public final class BannerAdRequestParameters extends AdRequestParameters {
    @NonNull
    public final BannerAdSize size;
    public BannerAdRequestParameters(@NonNull AdPlacementConfig adPlacementConfig) {
        super(adPlacementConfig);
        final AdFormat adFormat = adPlacementConfig.getAdFormat();
        // Any non-banner format falls back to the standard Banner size, so size is never left
        // unset.
        if (adFormat instanceof AdFormat.Banner) {
            this.size = ((AdFormat.Banner) adFormat).getBannerAdSize();
        } else {
            this.size = BannerAdSize.Banner;
        }
    }
    @Override
    public final boolean isParametersMatched(@NonNull AdRequestParameters other) {
        // Matches only when the base checks pass, the other side is also banner parameters, and
        // its size suits this one; non-banner parameters return false before the cast is reached.
        return super.isParametersMatched(other) && other instanceof BannerAdRequestParameters
                && size.isSuitable(((BannerAdRequestParameters) other).size);
    }
    @Override
    public final boolean isPlacementObjectValid(@NonNull Placement adPlacement) throws Throwable {
        Placement.DisplayPlacement displayPlacement = adPlacement.getDisplay();
        // Placements flagged as interstitial are rejected whatever their dimensions.
        if (displayPlacement.getInstl()) {
            return false;
        }

        int w = displayPlacement.getW();
        int h = displayPlacement.getH();

        return size.isSuitable(w, h);
    }
}
