// Stand-in for the BidMachine SDK: AdPlacementConfig, the format a placement requests.
package io.bidmachine;

/**
 * Holds the ad format a placement requests; builders pass a format straight into the built config.
 */
public final class AdPlacementConfig {
    private final AdFormat adFormat;

    private AdPlacementConfig(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public static Builder bannerBuilder() {
        return new Builder(AdFormat.createBanner(BannerAdSize.Banner));
    }

    public Builder newBuilder(AdFormat adFormat) {
        return new Builder(adFormat);
    }

    public static final class Builder {
        private final AdFormat adFormat;

        public Builder(AdFormat adFormat) {
            this.adFormat = adFormat;
        }

        public AdPlacementConfig build() {
            return new AdPlacementConfig(adFormat);
        }
    }
}
