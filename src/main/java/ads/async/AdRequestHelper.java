/*
 * Converts between waterfall configuration types and Google ad-manager types: it builds an ad
 * request from an ad unit's request agent and custom targeting, and turns either a reported ad
 * value or a price object reached by reflection into a waterfall EstimatedPrice. All three methods
 * are static and share no state.
 */
package ads.async;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import core.ReflectUtils;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

public abstract class AdRequestHelper {
    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = adUnit.getRequestAgent();
        // A null or empty request agent is left unset, so the builder keeps its default.
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        for (Map.Entry<String, String> next : adUnit.getCustomTargetingMap().entrySet()) {
            String key = next.getKey();
            String str = next.getValue();
            // Entries with an empty or null key or value are dropped. For example, {"tier": "",
            // "geo": "us"} adds only the "geo" targeting.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(str)) {
                builder.addCustomTargeting(key, str);
            }
        }
        return builder.build();
    }

    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value is the micros amount exactly as AdValue reports it, for example 1500000 for
        // 1.5 currency units. The precision is AdValue's integer precision type.
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder().setValue(adValue.getValueMicros()).build())
                .setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build())
                .setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build())
                .build();
    }

    // Follows the given field path by reflection and reads precision ("b"), currency ("c") and value ("d")
    public static Waterfall.Result.EstimatedPrice extractEstimatedPrice(Object obj, String[] strArr) {
        // Anything thrown here is swallowed: a bad path, a missing field or a failed cast all end
        // in the null return.
        try {
            Object priceInfo = ReflectUtils.readPath(obj, strArr);
            // A path that resolves to null gives null.
            if (priceInfo != null) {
                Integer num = (Integer) ReflectUtils.readField(priceInfo, priceInfo.getClass(), "b");
                String str = (String) ReflectUtils.readField(priceInfo, priceInfo.getClass(), "c");
                // Reading the value as a Number accepts any numeric field type, which is then
                // widened to double.
                Number number = (Number) ReflectUtils.readField(priceInfo, priceInfo.getClass(), "d");
                Double value = number != null ? Double.valueOf(number.doubleValue()) : null;
                // A price is built only when at least one of the three fields was read. Fields
                // that were absent stay unset in the result instead of being zero.
                if (num != null || str != null || value != null) {
                    Waterfall.Result.EstimatedPrice.Builder newBuilder = Waterfall.Result.EstimatedPrice.newBuilder();
                    if (value != null) {
                        newBuilder.setValue(DoubleValue.newBuilder().setValue(value.doubleValue()).build());
                    }
                    if (str != null) {
                        newBuilder.setCurrency(StringValue.newBuilder().setValue(str).build());
                    }
                    if (num != null) {
                        newBuilder.setPrecision(UInt32Value.newBuilder().setValue(num.intValue()).build());
                    }
                    return newBuilder.build();
                }
            }
        } catch (Throwable unused) {
        }
        // Null means either that no price fields were found or that reflection failed; callers
        // cannot tell which.
        return null;
    }
}
