/*
 * A process-wide restriction list behind a static switch, locked on the singleton.
 */
package features;

import java.util.HashSet;
import java.util.Set;

/**
 * Drops the app events the server marks as restricted. While no rule has come from the server,
 * nothing is restricted.
 */
public final class EventRestrictor {
    public static final EventRestrictor INSTANCE = new EventRestrictor();
    public static volatile boolean enabled;

    public final Set<String> restrictedEvents = new HashSet<>();
    public boolean initialized;

    public final synchronized void initialize() {
        // initialize only empties the list and marks it ready; names are added elsewhere through
        // the public set.
        this.restrictedEvents.clear();
        this.initialized = true;
    }

    public final synchronized boolean isRestricted(String eventName) {
        // Both the switch and membership must hold, e.g. with enabled false every name passes even
        // if it is listed.
        return enabled && this.restrictedEvents.contains(eventName);
    }
}
