/*
 * Writes one parameter into the bundle with a type check chain. String, Integer, Long, Float,
 * Double and Boolean keep their type, and any other non-null value is stored as its toString()
 * text.
 */
package app.facebook;

import android.os.Bundle;

import java.util.function.BiConsumer;

/**
 * Copies an event parameter into a bundle under its name: strings, numbers and booleans keep their
 * type, anything else goes in as its text.
 */
public final class BundleEntryWriter implements BiConsumer<String, Object> {
    public final Bundle bundle;

    public BundleEntryWriter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void accept(String key, Object value) {
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
    }
}
