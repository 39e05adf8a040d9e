/*
 * Wraps an org.json array with reads that do not throw: an index that is out of range or holds the
 * wrong type gives null.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array of remote config.
 */
public final class ConfigArray {

    public final JSONArray json;
    public final JSONArray array;

    public ConfigArray(JSONArray json) {
        this.json = json;
        this.array = json;
    }

    public int length() {
        return json.length();
    }

    public ConfigObject getObject(int index) {
        JSONObject object = json.optJSONObject(index);
        // Each call makes a new wrapper over the same JSONObject.
        return object == null ? null : new ConfigObject(object);
    }

    public String getString(int index) {
        return json.optString(index, null);
    }
}
