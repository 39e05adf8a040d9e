/*
 * Wraps a license JSON object and reads fields on demand with opt getters, so a missing key yields
 * a default instead of an exception. Equality, hash and string form all defer to the wrapped
 * object. The nested builder fills a JSONObject and rethrows any JSONException unchecked.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.lifecycle.q0_2;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseInfo {
    public final JSONObject json;

    public static final class JsonBuilder {
        /**
         * Must be assigned before either put method is called; nothing in this class creates it.
         */
        public JSONObject json;

        public final void putBoolean(String key, boolean value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        public final void putString(String key, String value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public LicenseInfo(@NonNull JSONObject json) {
        this.json = json;
    }

    public final long getExpiresTimestamp() {
        // Converts seconds to milliseconds, e.g. 1500 becomes 1500000; a missing key reads as 0
        // and stays 0.
        return json.optLong("expires_timestamp") * 1000;
    }

    public final String getSkuGroup() {
        return json.optString("sku_group");
    }

    public final int getType() {
        return q0_2.a(json.optString("type"));
    }

    public final boolean isActive() {
        // False when the key is missing or its value is not boolean-like.
        return json.optBoolean("is_active");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LicenseInfo that = (LicenseInfo) obj;
        return Objects.equals(json, that.json);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(json);
    }

    @Override
    @NonNull
    public final String toString() {
        return json.toString();
    }
}
