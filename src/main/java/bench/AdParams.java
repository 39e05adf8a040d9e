/*
 * Both fields are final. BenchAdManager builds one per configured ad, and BenchAd stores it as
 * loadedParams after a successful load.
 */
package bench;

/**
 * What a bench ad is loaded with: its unit id and the price it is valued at.
 */
public final class AdParams {

    public final String adUnitId;
    public final long priceMicros;

    public AdParams(String adUnitId, long priceMicros) {
        this.adUnitId = adUnitId;
        this.priceMicros = priceMicros;
    }
}
