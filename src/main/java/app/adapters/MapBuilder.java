/*
 * Builds a mutable two-entry map. If both keys are equal, the second value replaces the first and
 * the map holds one entry.
 */
package app.adapters;

import java.util.HashMap;

/**
 * Builds the small parameter maps sent with analytics events.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /** A map holding the two entries. */
    public static HashMap<String, Object> of(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
