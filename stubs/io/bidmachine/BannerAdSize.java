// Stand-in for the BidMachine SDK: BannerAdSize, the fixed banner sizes and adaptive ones.
package io.bidmachine;

public final class BannerAdSize {
    public static final BannerAdSize Banner = new BannerAdSize(320, 50, false);
    public static final BannerAdSize Leaderboard = new BannerAdSize(728, 90, false);
    public static final BannerAdSize MediumRectangle = new BannerAdSize(300, 250, false);
    private static final BannerAdSize[] FIXED = {Banner, Leaderboard, MediumRectangle};

    private final int width;
    private final int height;
    private final boolean adaptive;

    private BannerAdSize(int width, int height, boolean adaptive) {
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }

    public static BannerAdSize adaptive(int width, int height) {
        return new BannerAdSize(width, height, true);
    }

    /** The first fixed size with exactly these dimensions, or null. */
    public static BannerAdSize firstFixedOrNull(int width, int height) {
        for (BannerAdSize size : FIXED) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    /** An adaptive size takes any other size; a fixed one only its own. */
    public boolean isSuitable(BannerAdSize other) {
        return other != null && (adaptive || other.adaptive || isSuitable(other.width, other.height));
    }

    public boolean isSuitable(int width, int height) {
        return adaptive || (this.width == width && this.height == height);
    }
}
