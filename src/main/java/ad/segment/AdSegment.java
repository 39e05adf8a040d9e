/*
 * An immutable bundle of ad unit ids chosen by an eCPM threshold, plus two settings that can still
 * be changed after construction.
 */
package ad.segment;

/**
 * An eCPM segment: users whose revenue reaches ecpmThreshold get these unit ids.
 */
public final class AdSegment {

    public final String name;
    public final double ecpmThreshold;
    public final String interstitialUnitId;
    public final String nativeUnitId;
    public final String bannerUnitId;
    public final String appOpenUnitIds;
    public final String appOpenAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;
    /** Segments name no backup ids and no memory loading. */
    public String backupUnitIds;
    public boolean memoryLoadingEnabled;

    /**
     * Takes every final field in declaration order. backupUnitIds stays null and
     * memoryLoadingEnabled stays false until set.
     */
    public AdSegment(String name, double ecpmThreshold, String interstitialUnitId, String nativeUnitId,
                     String bannerUnitId, String appOpenUnitIds, String appOpenAdmobFallback,
                     boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.ecpmThreshold = ecpmThreshold;
        this.interstitialUnitId = interstitialUnitId;
        this.nativeUnitId = nativeUnitId;
        this.bannerUnitId = bannerUnitId;
        this.appOpenUnitIds = appOpenUnitIds;
        this.appOpenAdmobFallback = appOpenAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }
}
