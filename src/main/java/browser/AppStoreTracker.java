/*
 * Holds one shared key-value store, created once on class load under a fixed name.
 */
package browser;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class AppStoreTracker {

    public final static KeyValueStore thirdPartAppStore = StoreFactory.create("third_part_app_store");
}
