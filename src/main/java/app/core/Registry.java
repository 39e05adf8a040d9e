/*
 * Keeps components in a LinkedHashMap so iteration follows registration order; registering a name
 * again replaces the earlier component, and get returns null for unknown names.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Components registered by name.
 */
public final class Registry {
    public final Map<String, Object> components = new LinkedHashMap<>();

    public final void register(String name, Object component) {
        this.components.put(name, component);
    }

    public final Object get(String name) {
        return this.components.get(name);
    }
}
