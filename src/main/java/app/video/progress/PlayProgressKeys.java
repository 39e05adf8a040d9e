/*
 * Holds one shared KeyValueStore named ThVideoPlayProgress, created when the class loads.
 */
package app.video.progress;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class PlayProgressKeys {
    public final static KeyValueStore progressKey = StoreFactory.create("ThVideoPlayProgress");
}
