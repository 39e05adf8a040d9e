/*
 * Process-wide map from a string key to any object, shared by screens in the same process.
 */
package app.util;

import java.util.HashMap;

/**
 * Hands data too large for an intent from one screen to the next: the sender puts it under a key,
 * the receiver gets it back by that key.
 */
public final class AdapterCache {
    private static volatile AdapterCache instance;

    private final HashMap<String, Object> values = new HashMap<>();

    public static AdapterCache getInstance() {
        if (instance == null) {
            synchronized (AdapterCache.class) {
                if (instance == null) {
                    instance = new AdapterCache();
                }
            }
        }
        return instance;
    }

    /**
     * Both methods lock the instance. put replaces any value already under the key, and get
     * returns null for an unknown key while leaving the entry stored.
     */
    public synchronized void put(Object value, String key) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
