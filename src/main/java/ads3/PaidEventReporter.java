/*
 * Builds one AdRevenue from an AdMob paid event and hands it to every registered AdEventListener
 * through onAdImpression. reportFailed only logs the ad source of a response that failed to show.
 */
package ads3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ads2.AdRevenue;
import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import adtypes.AdType;
import app.log.Logger2;
import app.util.AppUtils;

/**
 * Turns a paid event of an AdMob ad into an AdRevenue and tells the ad event listeners of the
 * impression.
 */
public final class PaidEventReporter {

    public static final Logger2 logger = new Logger2("PaidEventReporter");

    public static void report(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo,
                              AdValue adValue, String scene, String requestId, Bundle extras) {
        AdRevenue revenue = new AdRevenue();
        revenue.mediation = "admob";
        revenue.from = revenue.mediation;
        revenue.currency = adValue.getCurrencyCode();
        // AdValue reports micro units, so dividing by 1e6 gives the currency amount; for example,
        // 1500000 micros becomes 1.5.
        revenue.revenue = adValue.getValueMicros() / 1e6;
        // The precision type int is kept as its decimal string.
        revenue.precision = String.valueOf(adValue.getPrecisionType());
        String network = AdmobUtils.getAdSourceName(responseInfo);
        // When AdmobUtils finds no ad source, the network falls back to admob.
        revenue.network = network == null ? "admob" : network;
        revenue.adUnit = adUnitId;
        // There is no separate placement here, so the unit id fills both fields.
        revenue.placement = adUnitId;
        revenue.countryCode = AppUtils.getRegionCode(context);
        revenue.adType = adType.getName();
        revenue.scene = scene;
        // The caller's request id serves as the impression id, linking the revenue to the other
        // events of that show.
        revenue.impressionId = requestId;
        // A null extras becomes an empty Bundle, so listeners never receive null there.
        revenue.extra = extras == null ? new Bundle() : extras;
        for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
            listener.onAdImpression(revenue);
        }
    }

    /** A failed show: its response is logged. */
    public static void reportFailed(ResponseInfo responseInfo) {
        logger.debug("Failed to show, ad source: " + AdmobUtils.getAdSourceName(responseInfo));
    }
}
