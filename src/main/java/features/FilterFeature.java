/*
 * Static block lists behind one switch; the static sets are shared by all code, while the methods
 * lock the singleton.
 */
package features;

import java.util.HashSet;
import java.util.Set;

/**
 * Drops the app events and event parameters the server marks as blocked. While no rule has come
 * from the server, nothing is blocked.
 */
public final class FilterFeature {
    public static final FilterFeature INSTANCE = new FilterFeature();
    public static volatile boolean enabled;
    public static final Set<String> blockedEvents = new HashSet<>();
    public static final Set<String> blockedParams = new HashSet<>();

    public final synchronized void initialize() {
        blockedEvents.clear();
        blockedParams.clear();
    }

    public final synchronized boolean isBlocked(String name) {
        // A name is blocked if it is in either set, so one string is checked as both an event and
        // a parameter; with enabled false nothing is blocked.
        return enabled && (blockedEvents.contains(name) || blockedParams.contains(name));
    }
}
