/*
 * Static helpers that turn stored JSON text into a HashMap or an ArrayList of strings. Each call
 * returns a new collection, and missing or malformed text never throws. The alias methods only
 * forward to the two parsers.
 */
package app.transfer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the request headers (a JSON object) and referer lists (a JSON array) that download tasks
 * store as text. Empty or unreadable text gives an empty result.
 */
public final class HeaderParser {

    private HeaderParser() {
    }

    /** Header name to value, from a JSON object such as {"Referer":"https://a.b/"}. */
    public static HashMap<String, String> parseHeaders(String json) {
        // A fresh map on each call, returned even when the input is empty.
        HashMap<String, String> headers = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return headers;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not strings are stored as text, so {"X":1} gives "1".
                headers.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return headers;
        }
        return headers;
    }

    /** The same as parseHeaders. */
    public static HashMap<String, String> parseHeaderMap(String json) {
        return parseHeaders(json);
    }

    /** The strings of a JSON array such as ["https://a.b/","https://c.d/"]. */
    public static ArrayList<String> parseList(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Non-string entries become text too, so [1,"a"] gives "1" and "a".
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // Malformed text returns an empty list.
            return list;
        }
        return list;
    }

    /** The same as parseList. */
    public static ArrayList<String> parseHeaderList(String json) {
        return parseList(json);
    }

    /** The same as parseList. */
    public static ArrayList<String> parseTagList(String json) {
        return parseList(json);
    }

    /** The text with every character that is no letter, digit, '-' or '_' made '_'. */
    public static String sanitizeName(String text) {
        // Every other character becomes '_': "my file.mp4" gives "my_file_mp4", and null gives "".
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
