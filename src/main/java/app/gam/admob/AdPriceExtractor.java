/*
 * Both methods only delegate to AdRequestHelper, one reading the price out of the ad object and
 * the other converting a paid event's AdValue.
 */
package app.gam.admob;

import com.google.android.gms.ads.AdValue;

import ads.async.AdRequestHelper;
import io.bidmachine.protobuf.Waterfall;

/**
 * The price of a loaded Ad Manager ad, as the waterfall reports it.
 */
public final class AdPriceExtractor {
    private AdPriceExtractor() {
    }

    /** The price read inside the ad object along the field names; null when the path fails. */
    public static Waterfall.Result.EstimatedPrice fromResponse(Object ad, String[] fieldNames) {
        return AdRequestHelper.extractEstimatedPrice(ad, fieldNames);
    }

    /** The price of a paid event. */
    public static Waterfall.Result.EstimatedPrice fromAdValue(AdValue adValue) {
        return AdRequestHelper.toEstimatedPrice(adValue);
    }
}
