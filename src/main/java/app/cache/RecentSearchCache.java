/*
 * Static shared state: a synchronized queue together with retry settings that anything can change.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recent-search items waiting to be sent, and the answer codes after which they are queued
 * again (at most five times in a row).
 */
public final class RecentSearchCache {
    /** Codes after which the items go back into the queue: timeouts and passing server faults. */
    public static int[] retryCodes = {408, 429, 500, 502, 503, 504};
    /** Codes that never send the items again, even when listed in retryCodes. */
    public static int[] excludedCodes = {};
    /**
     * A plain static int without synchronization; this class never changes it.
     */
    public static int retryCount;
    /**
     * Each single call is synchronized, but iterating the list needs a block that is synchronized
     * on the list itself.
     */
    private static final List<Object> queue = Collections.synchronizedList(new ArrayList<>());

    private RecentSearchCache() {
    }

    public static List<Object> getQueue() {
        return queue;
    }
}
