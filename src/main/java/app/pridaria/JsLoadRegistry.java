/*
 * Static shared state: the "vider" store read by getCommonJs, and a HashSet of urls.
 */
package app.pridaria;

import java.util.HashSet;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class JsLoadRegistry {
    public static final KeyValueStore viderKey = StoreFactory.create("vider");
    public static final HashSet loadedUrls = new HashSet();
}
