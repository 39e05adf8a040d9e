/*
 * Keeps three int display modes and converts them to and from JSON text. serialize and load handle
 * only display_mode, while toJson writes all three keys and parse reads only the two tab keys.
 * Text written by toJson therefore needs both load and parse to bring back all three values. Every
 * reader keeps the current value for a key that is missing, and leaves all values unchanged on
 * null or unreadable text.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the device's local videos are shown, stored as a JSON text in preferences.
 */
public final class DisplayConfig {

    /**
     * Written by serialize and toJson; read back only by load.
     */
    public int modeValue;

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("display_mode", modeValue);
        } catch (JSONException e) {
            // Android's put throws here only for a null key, which a literal never is, so the
            // checked exception is wrapped instead of declared.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Reads the mode that serialize stored; a missing or broken text leaves it as it is. */
    public void load(String text) {
        if (text == null) {
            return;
        }
        try {
            // optInt falls back to the current mode: {} keeps modeValue, {"display_mode":2} sets
            // 2, and a numeric string such as "2" is also accepted.
            modeValue = new JSONObject(text).optInt("display_mode", modeValue);
        } catch (JSONException e) {
            // keep the current mode
        }
    }

    /** The display mode of the play list tab and of the folder tab. */
    public int playlistMode;
    public int folderMode;

    /** Reads both tabs' modes from the stored text; a missing or broken text leaves them as they are. */
    public void parse(String text) {
        if (text == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            // Each key falls back on its own: {"folder_display_mode":1} sets folderMode to 1 and
            // leaves playlistMode as it was.
            playlistMode = json.optInt("playlist_display_mode", playlistMode);
            folderMode = json.optInt("folder_display_mode", folderMode);
        } catch (JSONException e) {
            // keep the current modes
        }
    }

    /** The stored text of both tabs' modes. */
    public String toJson() {
        // Includes display_mode, which parse does not read back, so load must also see this text
        // to restore modeValue.
        JSONObject json = new JSONObject();
        try {
            json.put("display_mode", modeValue);
            json.put("playlist_display_mode", playlistMode);
            json.put("folder_display_mode", folderMode);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The stored text of a fresh local videos display mode. */
    public String getLocalVideosDisplayModeValue() {
        // Returns serialize's text, so it carries the current modeValue rather than a reset one.
        return serialize();
    }
}
