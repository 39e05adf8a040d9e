// Stand-in for the BidMachine SDK: AdRequestParameters, what an ad request asks for (its placement's format)
// and whether a cached response fits it.
package io.bidmachine;

public class AdRequestParameters {
    private final AdPlacementConfig adPlacementConfig;

    public AdRequestParameters(AdPlacementConfig adPlacementConfig) {
        this.adPlacementConfig = adPlacementConfig;
    }

    public AdsType getAdsType() {
        AdsFormat format = adPlacementConfig.getAdFormat().getAdsFormat();
        switch (format) {
            case Banner:
                return AdsType.Banner;
            case Interstitial:
                return AdsType.Interstitial;
            case Rewarded:
                return AdsType.Rewarded;
            default:
                return AdsType.Native;
        }
    }

    /** Parameters match when they ask for the same kind of ad. */
    public boolean isParametersMatched(AdRequestParameters other) {
        return other != null && other.getAdsType() == getAdsType();
    }

    /** No price floor is set, so every price passes. */
    public boolean isPricePassedByPriceFloor(double price) {
        return true;
    }

    public static class Placement {
    }
}
