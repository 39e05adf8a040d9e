/*
 * Converts between the ad waterfall's protobuf messages and Google Mobile Ads objects: an ad unit
 * config becomes an AdManagerAdRequest, and a paid AdValue or a price object read by reflection
 * becomes an EstimatedPrice message. The methods are static and independent of each other, and
 * extractEstimatedPrice turns every error into a null result.
 */
package app.ads;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import core.ReflectUtils;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

/**
 * Conversions between the waterfall protos and the GAM request and price objects.
 */
public abstract
class AdRequestUtils
{
    /** Build a customizable {@link AdManagerAdRequest} from the {@code AdUnit} proto. */
    public static
    AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        // An empty request agent is not set on the builder.
        String requestAgent = adUnit.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }

        for (Map.Entry<String, String> entry : adUnit.getCustomTargetingMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with an empty key or value are dropped; a map of {"pos":"top", "k":""} adds
            // only pos=top.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }
        }
        return builder.build();
    }

    /** Convert the SDK's public {@link AdValue} into the proto {@link Waterfall.Result.EstimatedPrice} shape. */
    public static
    Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value is the micros amount copied as a double without scaling, so 1500000 micros
        // stays 1500000.0; the precision type int goes into a UInt32Value.
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder()
                        .setValue(adValue.getValueMicros()).build())
                .setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build())
                .setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build())
                .build();
    }

    /**
     * Follows the given field path by reflection and builds a {@link Waterfall.Result.EstimatedPrice}
     * from the precision, currency and value found there; null if none is present or on any failure.
     */
    public static
    Waterfall.Result.EstimatedPrice extractEstimatedPrice(Object bah, String[] path) {
        try {
            Object bagged = ReflectUtils.readPath(bah, path);
            // Nothing found at the end of the path means no price.
            if (bagged == null) {
                return null;
            }
            // Fields b, c and d are read as precision, currency and amount; a field of another
            // type throws ClassCastException, which is caught below.
            Integer precision = (Integer) ReflectUtils.readField(bagged, bagged.getClass(), "b");
            String currency = (String) ReflectUtils.readField(bagged, bagged.getClass(), "c");
            Number microValue = (Number) ReflectUtils.readField(bagged, bagged.getClass(), "d");
            Double usdValue = microValue == null ? null : Double.valueOf(microValue.doubleValue());
            if (precision == null && currency == null && usdValue == null) {
                return null;
            }
            Waterfall.Result.EstimatedPrice.Builder builder = Waterfall.Result.EstimatedPrice.newBuilder();
            // Each present part is set on its own, so a price with only a currency still yields a
            // message.
            if (usdValue != null) {
                builder.setValue(DoubleValue.newBuilder()
                        .setValue(usdValue.doubleValue()).build());
            }
            if (currency != null) {
                builder.setCurrency(StringValue.newBuilder().setValue(currency).build());
            }
            if (precision != null) {
                builder.setPrecision(UInt32Value.newBuilder().setValue(precision.intValue()).build());
            }
            return builder.build();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
