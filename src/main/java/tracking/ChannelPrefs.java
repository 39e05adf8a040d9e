/*
 * One shared key-value store named "channel", created when the class is first used.
 */
package tracking;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Stored facts about the channel the app was installed from, e.g. "FirstOpenChannel".
 */
public final class ChannelPrefs {
    public static final KeyValueStore store = StoreFactory.create("channel");
}
