// Stand-in for the BidMachine SDK: BannerAdSize, only the members the app calls.
package io.bidmachine;

public class BannerAdSize {
    public static Object Banner;

    public static Object Leaderboard;

    public static Object MediumRectangle;

    public void getHeight() {
    }

    public void getWidth() {
    }

    public Object isAdaptive() {
        return null;
    }

    public Object isSuitable(int p0, int p1) {
        return null;
    }

    public Object isSuitable(BannerAdSize p0) {
        return null;
    }

    public static Object adaptive(int p0, int p1) {
        return null;
    }

    public static void firstFixedOrNull(int p0, int p1) {
    }
}
