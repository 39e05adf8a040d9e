/*
 * Builds banner ad requests. The builder holds a placement configuration, creates
 * BannerAdRequestParameters from it, and wraps them in a BannerAdRequest. That request later turns
 * the parameters, with targeting data, into BannerUnifiedRequestParams. Several steps cast the
 * generic parameters to BannerAdRequestParameters, so parameters given to this request must be of
 * that type, as createAdRequestParameters produces.
 */
package app.ads.banner;

import androidx.annotation.NonNull;

import f10.g_2;

import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.BannerAdSize;
import io.bidmachine.TargetingParams;
import io.bidmachine.UnifiedAdRequestParamsImpl;

public final class BannerAdRequest extends AdRequest {
    @NonNull
    @Override
    public final f10.d_2 createUnifiedAdRequestParams(@NonNull AdRequestParameters adRequestParameters,
                                               @NonNull TargetingParams targetingParams,
                                               @NonNull qz.d_2 targetingInfo) {
        // Throws ClassCastException if the parameters are not BannerAdRequestParameters; those
        // made by the builder below always are.
        return new BannerUnifiedRequestParams((BannerAdRequestParameters) adRequestParameters, targetingParams, targetingInfo);
    }

    public BannerAdRequest(AdRequestParameters adRequestParameters) {
        super(adRequestParameters);
    }
    public static final class BannerUnifiedRequestParams extends UnifiedAdRequestParamsImpl<BannerAdRequestParameters> implements g_2 {
        public BannerUnifiedRequestParams(AdRequestParameters adRequestParameters, TargetingParams targetingParams,
                                   qz.d_2 targetingInfo) {
            super(adRequestParameters, targetingParams, targetingInfo);
        }
    }
    public static final class BannerAdRequestBuilder extends AdRequest.AdRequestBuilderImpl {
        @Deprecated(since = "3.5.0")
        public BannerAdRequestBuilder() {
            // Starts from the default banner placement configuration; setAdSize can replace its
            // format afterwards.
            super(AdPlacementConfig.bannerBuilder().build());
        }

        @Deprecated(since = "3.5.0")
        public final void setAdSize(@NonNull BannerSizeOption adSize) {
            final BannerAdSize bannerAdSize;
            // Maps by ordinal position: ordinal 1 gives MediumRectangle, 2 gives Leaderboard, and
            // 0 or any other value falls back to the standard Banner size.
            switch (adSize.ordinal()) {
                case 1:
                    bannerAdSize = BannerAdSize.MediumRectangle;
                    break;
                case 2:
                    bannerAdSize = BannerAdSize.Leaderboard;
                    break;
                default:
                    bannerAdSize = BannerAdSize.Banner;
            }
            // Rebuilds the stored placement configuration with the new banner format, so a later
            // call overwrites the size chosen by an earlier one.
            adPlacementConfig = adPlacementConfig.newBuilder(AdFormat.createBanner(bannerAdSize)).build();
        }

        @NonNull
        @Override
        public final AdRequest build(@NonNull AdRequestParameters adRequestParameters) {
            return new BannerAdRequest((BannerAdRequestParameters) adRequestParameters);
        }

        public BannerAdRequestBuilder(AdPlacementConfig adPlacementConfig) {
            super(adPlacementConfig);
        }

        @NonNull
        @Override
        public final AdRequestParameters createAdRequestParameters() {
            // The parameters take their banner size from the placement configuration as it is at
            // this moment, so setAdSize must be called before parameters are created for it to
            // have any effect on them.
            return new BannerAdRequestParameters(adPlacementConfig);
        }
    }
}
