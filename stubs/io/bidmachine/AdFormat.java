// Stand-in for the BidMachine SDK: AdFormat, only the members the app calls.
package io.bidmachine;

public class AdFormat {
    public static Object byRemoteName(String p0) {
        return null;
    }

    public static Object createBanner(BannerAdSize p0) {
        return null;
    }
    public static class Banner {
    }

}
