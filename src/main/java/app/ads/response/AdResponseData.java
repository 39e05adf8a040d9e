/*
 * An immutable pair of unit id and ad. The ad is typed Object, so any ad type fits.
 */
package app.ads.response;

/**
 * The response an ad load got: the unit it came from and the ad.
 */
public final class AdResponseData {
    public final String adUnitId;
    public final Object ad;

    public AdResponseData(String adUnitId, Object ad) {
        this.adUnitId = adUnitId;
        this.ad = ad;
    }
}
