/*
 * Resolves a key in this order: the active config, then the defaults, then an empty value marked
 * SOURCE_STATIC. Each Value carries its source. The patterns turn text into booleans, and
 * logTypeError warns when a value cannot be read as the type asked for.
 */
package app.frc.core;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.b_2;

import java.util.regex.Pattern;

/**
 * Reads the values of the active config, falling back to the defaults.
 */
public final class ConfigValues {
    /**
     * Whole-string, case-insensitive matches: "Yes" matches TRUE_PATTERN but "yes please" does
     * not.
     */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Where a value came from: none (the static default), the defaults, or the active config. */
    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public final ConfigContainer container;
    public final ConfigContainer defaults;
    /** The key last read from the active config, and the config it was read from. */
    public String lastKey;
    public b_2 lastConfigs;

    public ConfigValues(ConfigContainer container, ConfigContainer defaults) {
        this.container = container;
        this.defaults = defaults;
    }

    /** The value as a string, or null when the container has no config or no such key. */
    public static String lookup(ConfigContainer container, String key) {
        b_2 configs = container.getConfigs();
        // A container with no config, or with a null configs.b, resolves to null, and getValue
        // then moves on to the next source.
        if (configs == null || configs.b == null) {
            return null;
        }
        return configs.b.has(key) ? configs.b.optString(key, null) : null;
    }

    /**
     * Synchronized so that the key and the config are always updated together.
     */
    public synchronized void updateCache(String key, b_2 configs) {
        this.lastKey = key;
        this.lastConfigs = configs;
    }

    public static void logTypeError(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    public Value getValue(String key) {
        String value = lookup(container, key);
        if (value != null) {
            return new Value(value, SOURCE_REMOTE);
        }
        // Reached only when the active config lacks the key; for example, a key present only in
        // the defaults gives a Value with source 1.
        value = lookup(defaults, key);
        if (value != null) {
            return new Value(value, SOURCE_DEFAULT);
        }
        return new Value("", SOURCE_STATIC);
    }

    public static final class Value {
        public final String value;
        public final int source;

        public Value(String value, int source) {
            this.value = value;
            this.source = source;
        }
    }
}
