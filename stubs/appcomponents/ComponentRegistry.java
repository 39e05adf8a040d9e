/*
 * initialize builds the single registry once and keeps it; getInstance throws before that, and get
 * gives null for types not registered.
 */
package appcomponents;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crashreport.CrashReporter;

/**
 * Stand-in for the Firebase app's component registry (an outside library): after initialize it
 * holds one component of each kind it knows, the crash reporter.
 */
public final class ComponentRegistry {
    private static volatile ComponentRegistry instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry(Context context) {
        components.put(CrashReporter.class, new CrashReporter(context.getApplicationContext()));
    }

    public static synchronized ComponentRegistry initialize(Context context) {
        if (instance == null) {
            instance = new ComponentRegistry(context);
        }
        return instance;
    }

    public static ComponentRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default ComponentRegistry is not initialized in this process.");
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) components.get(type);
    }
}
