/*
 * Opens the "remote_config" store once, when the class loads. The test switch reads "test_enabled"
 * and is off if it was never set.
 */
package app.remoteconfig;

import android.content.Context;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * The remote config prefs: the first init time and the test switch.
 */
public final class PrefsHolder {

    public static final KeyValueStore store = StoreFactory.create("remote_config");

    public static boolean isTestMode(Context context) {
        return store.getBoolean(context, "test_enabled", false);
    }
}
