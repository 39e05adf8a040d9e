/*
 * Keeps push-related values in the KeyValueStore named push_profile, including the list of topics
 * awaiting unsubscription, stored as a JSON array string under to_be_unsubscribe_topic_list.
 */
package push;

import android.content.Context;

import androidx.annotation.NonNull;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class PushProfileStore {

    public static final KeyValueStore profilePrefs = StoreFactory.create(
            "push_profile");

    /**
     * A missing key gives an empty list. A parse error is printed rather than thrown, so callers
     * still get a list holding whatever elements were read before it.
     */
    public static ArrayList getPendingUnsubscribeTopics(@NonNull Context context) {
        ArrayList topics = new ArrayList();
        String jsonString = profilePrefs.getString(context, "to_be_unsubscribe_topic_list", null);
        if (jsonString != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    topics.add(jsonArray.getString(i));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return topics;
    }

    /**
     * Replaces the whole stored list, so callers must read, modify and save it, as
     * unsubscribeFromTopic does.
     */
    public static void savePendingUnsubscribeTopics(@NonNull Context context, ArrayList<String> topics) {
        JSONArray jsonArray = new JSONArray();

        for (String topic : topics) {
            jsonArray.put(topic);
        }

        String jsonString = jsonArray.toString();
        profilePrefs.putString(context, "to_be_unsubscribe_topic_list", jsonString);
    }
}
