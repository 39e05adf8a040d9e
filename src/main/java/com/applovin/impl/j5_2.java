/*
 * Wraps a JSONObject for defaulted reads. a() falls back to the default both when the key is
 * missing and when its value is not a JSON object.
 */
package com.applovin.impl;

import org.json.JSONObject;

/**
 * A JSON object read with defaults.
 */
public final class j5_2 {
    public final JSONObject json;

    public j5_2(JSONObject json) {
        this.json = json;
    }

    /** The object under the key, or the default when there is none. */
    public JSONObject a(String key, JSONObject defaultValue) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : defaultValue;
    }
}
