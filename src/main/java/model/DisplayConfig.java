package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the device's local videos are shown, stored as a JSON text in preferences.
 */
public final class DisplayConfig {

    public int modeValue;

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("display_mode", modeValue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The stored text of a fresh local videos display mode. */
    public String getLocalVideosDisplayModeValue() {
        return serialize();
    }
}
