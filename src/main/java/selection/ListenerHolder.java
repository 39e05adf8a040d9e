/*
 * Collects module names in a static set, and the synchronized register keeps concurrent adds from
 * corrupting the HashSet.
 */
package selection;

import java.util.HashSet;

/**
 * The names of the player's modules that have registered themselves as loaded.
 */
public final class ListenerHolder {
    /**
     * Because this is a set, registering a name twice keeps one entry.
     */
    private static final HashSet<String> registeredModules = new HashSet<>();

    private ListenerHolder() {
    }

    public static synchronized void register(String name) {
        registeredModules.add(name);
    }
}
