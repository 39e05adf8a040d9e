// Stand-in for the BidMachine SDK: AdFormat, the format of a placement (a banner carries its size).
package io.bidmachine;

public class AdFormat {
    private final AdsFormat adsFormat;

    public AdFormat(AdsFormat adsFormat) {
        this.adsFormat = adsFormat;
    }

    public AdsFormat getAdsFormat() {
        return adsFormat;
    }

    /** The format the remote config names, or null for an unknown name. */
    public static AdFormat byRemoteName(String name) {
        AdsFormat format = AdsFormat.byRemoteName(name);
        if (format == null) {
            return null;
        }
        return format == AdsFormat.Banner ? new Banner(BannerAdSize.Banner) : new AdFormat(format);
    }

    public static Banner createBanner(BannerAdSize size) {
        return new Banner(size);
    }

    public static class Banner extends AdFormat {
        private final BannerAdSize bannerAdSize;

        public Banner(BannerAdSize bannerAdSize) {
            super(AdsFormat.Banner);
            this.bannerAdSize = bannerAdSize;
        }

        public BannerAdSize getBannerAdSize() {
            return bannerAdSize;
        }
    }
}
