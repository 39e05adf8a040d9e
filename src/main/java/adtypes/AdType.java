/*
 * Each format has a short code fixed at declaration. getName returns the constant's own name, so
 * valueOf(getName()) gives back the same constant.
 */
package adtypes;

/**
 * The ad formats, each with the format name used in keys and reports.
 */
public enum AdType {
    Interstitial("I"),
    Rewarded("R"),
    RewardedInterstitial("RI"),
    Native("N"),
    FullScreenNative("FN"),
    Banner("B"),
    AppOpen("O");

    private final String format;

    AdType(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    /** The constant name, which valueOf reads back. */
    public String getName() {
        // Renaming a constant changes this string, so any stored names would no longer parse.
        return name();
    }
}
