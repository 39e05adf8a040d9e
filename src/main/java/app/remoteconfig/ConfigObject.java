/*
 * Wraps a JSONObject with typed getters that never throw. Each reads through org.json's opt
 * methods and returns a fallback when a key is missing or holds another type: the caller's default
 * for most getters, and null for objects, arrays and the one-argument getString. Nested objects
 * and arrays come back wrapped again, so config can be walked level by level.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON object of remote config; missing keys read as the given default.
 */
public final class ConfigObject {

    public final JSONObject json;
    public final JsonReader reader = new JsonReader();

    public ConfigObject(JSONObject json) {
        this.json = json;
    }

    /** Reads typed values of a JSON object with defaults. */
    public static final class JsonReader {
        public int getInt(JSONObject json, String key, int defaultValue) {
            return json.optInt(key, defaultValue);
        }

        public double getDouble(JSONObject json, String key) {
            // A missing or non-numeric value reads as 0.
            return json.optDouble(key, 0d);
        }
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    public String getString(String key, String defaultValue) {
        // A missing key returns defaultValue directly; a present key is read by optString with the
        // same fallback.
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    /**
     * The default comes first here, unlike in the other getters.
     */
    public long getLong(long defaultValue, String key) {
        return json.optLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return json.optDouble(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public ConfigObject getObject(String key) {
        JSONObject object = json.optJSONObject(key);
        return object == null ? null : new ConfigObject(object);
    }

    public ConfigArray getArray(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? null : new ConfigArray(array);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
