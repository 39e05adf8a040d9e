package app.gam.admob;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;

import java.lang.reflect.Field;

import io.bidmachine.protobuf.Waterfall;

/**
 * Reads the price an ad network put inside a loaded ad: the field names are followed one after
 * another from the ad object; the last one must hold the price in micros. Null when the path
 * does not lead to a number.
 */
public final class AdPriceExtractor {
    private AdPriceExtractor() {
    }

    public static Waterfall.Result.EstimatedPrice fromResponse(Object ad, String[] fieldNames) {
        Object value = ad;
        for (String name : fieldNames) {
            if (value == null) {
                return null;
            }
            value = readField(value, name);
        }
        if (!(value instanceof Number)) {
            return null;
        }
        double price = ((Number) value).longValue() / 1000000.0;
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(DoubleValue.of(price))
                .setCurrency(StringValue.of("USD"))
                .build();
    }

    private static Object readField(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
