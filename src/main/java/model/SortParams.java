package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a list of downloads is shown, stored as a JSON text in preferences.
 */
public final class SortParams {

    public int mode;

    /** Reads the mode from a stored text; a text that cannot be read keeps the current mode. */
    public void parse(String text) {
        if (text == null) {
            return;
        }
        try {
            mode = new JSONObject(text).optInt("display_mode", mode);
        } catch (JSONException e) {
            // Not a stored display mode: the current mode stays.
        }
    }

    public String format() {
        JSONObject json = new JSONObject();
        try {
            json.put("display_mode", mode);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The stored text of a fresh display mode. */
    public String getDisplayModeValue() {
        return format();
    }

    /** The stored text of a fresh display mode, used as a column default. */
    public String getDefaultName() {
        return format();
    }
}
