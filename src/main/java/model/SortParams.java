/*
 * Holds five int display modes and converts them to and from JSON. parse reads each key and keeps
 * the current value where a key is missing or the text cannot be read. format writes all five
 * keys. serialize, getDisplayModeValue and getDefaultName all return format's text, so each
 * reflects the current field values rather than fresh defaults.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a list of downloads is shown, stored as a JSON text in preferences.
 */
public final class SortParams {

    public int mode;
    /** The display mode of each filter of the downloaded select list. */
    public int allMode;
    public int videoMode;
    public int imageMode;
    public int unreadMode;

    /** Reads the mode from a stored text; a text that cannot be read keeps the current mode. */
    public void parse(String text) {
        if (text == null) {
            return;
        }
        try {
            // Text that is not a JSON object, such as an array, throws here and is caught below,
            // so no field changes.
            JSONObject json = new JSONObject(text);
            // Example: {"video_display_mode":1} sets videoMode to 1 and leaves the other four as
            // they were.
            mode = json.optInt("display_mode", mode);
            allMode = json.optInt("all_display_mode", allMode);
            videoMode = json.optInt("video_display_mode", videoMode);
            imageMode = json.optInt("image_display_mode", imageMode);
            unreadMode = json.optInt("unread_display_mode", unreadMode);
        } catch (JSONException e) {
            // Not a stored display mode: the current mode stays.
        }
    }

    public String format() {
        JSONObject json = new JSONObject();
        try {
            json.put("display_mode", mode);
            json.put("all_display_mode", allMode);
            json.put("video_display_mode", videoMode);
            json.put("image_display_mode", imageMode);
            json.put("unread_display_mode", unreadMode);
        } catch (JSONException e) {
            // Android's put throws here only for a null key, which these literals never are, so
            // the checked exception is wrapped rather than declared.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public String serialize() {
        // Same text as format, with all five keys.
        return format();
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
