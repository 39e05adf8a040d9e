/*
 * Holds the "message" object of a pushed action as JSON text under one SharedPreferences key.
 * handle overwrites it, getItem parses it into an ActionItem, and perform deletes it. Only one
 * message is kept at a time, and a newer push replaces an unanswered one.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;

/**
 * Keeps the message a pushed action brings until the main screen has shown it and the user has
 * answered it: handle stores it, getItem reads it, perform drops it.
 */
public final class ActionHandler {
    public static final Logger2 LOG = new Logger2("ActionHandler");
    private static final String PREFS_NAME = "action_handler";
    /**
     * The single key, which is why a new message replaces the stored one.
     */
    private static final String KEY_ITEM = "action_item";

    public enum ActionType {
        ShowMessage, OpenUrl
    }

    /** The stored message; an item with a url opens it when confirmed. */
    public static final class ActionItem {
        public ActionType type;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public String url;
    }

    public final Context context;

    public ActionHandler(Context context) {
        this.context = context;
    }

    /**
     * Private preferences file read fresh on each call.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the "message" object of the data; data without one changes nothing. */
    public void handle(String category, String key, JSONObject json) {
        // optJSONObject gives null both for a missing key and for a value that is not an object.
        JSONObject message = json.optJSONObject("message");
        if (message == null) {
            LOG.debug("No message in " + category + "/" + key);
            return;
        }
        // apply writes to disk asynchronously; a getItem call in the same process still sees the
        // new value at once.
        prefs().edit().putString(KEY_ITEM, message.toString()).apply();
    }

    public ActionItem getItem() {
        // Nothing stored, or the stored item already removed by perform.
        String stored = prefs().getString(KEY_ITEM, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            ActionItem item = new ActionItem();
            item.title = json.optString("title");
            item.message = json.optString("message");
            item.positiveText = json.optString("positive_button_text");
            item.negativeText = json.optString("negative_button_text");
            // The null fallback makes a missing url null instead of "".
            item.url = json.optString("url", null);
            // A null or empty url gives ShowMessage; any other url gives OpenUrl.
            item.type = TextUtils.isEmpty(item.url) ? ActionType.ShowMessage : ActionType.OpenUrl;
            return item;
        } catch (JSONException e) {
            // Unparsable stored text returns null but stays stored until perform is called.
            LOG.error("Failed to parse stored action", e);
            return null;
        }
    }

    /** The message has been answered: it is not shown again. */
    public void perform() {
        prefs().edit().remove(KEY_ITEM).apply();
    }
}
