/*
 * Process-wide entry point for remote config values. getInstance lazily makes a single instance
 * with double-checked locking on the class, and prepare can replace that instance. Every getter
 * turns namespace and key into one name with fullKey, often maps it through
 * RemoteConfigManager2.resolveKey, and reads from RemoteConfigManager2. Text values are then
 * parsed here into JSON objects, arrays, string arrays or durations, and a failed parse gives the
 * default or null. The set-up parts (source, options, scheduler, loader and resolver) are plain
 * fields, and config checks them all at once before use.
 */
package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's view of remote config: values are read by namespace and key, and fall back to the
 * given default while the config is not ready or has no such key.
 */
public final class RemoteConfig {
    /**
     * Volatile so that the unlocked first check in getInstance sees an instance fully published by
     * another thread.
     */
    public static volatile RemoteConfig instance;

    public volatile boolean ready;
    /** Set up when remote config is first ready (RemoteConfigManager2.onFrcReady). */
    public ConfigSource source;
    public app.util.ProcessHiddenUtils processHiddenUtils;
    public Options options;
    public final Scheduler.Config schedulerConfig = new Scheduler.Config();
    public Scheduler scheduler;
    public ConfigLoader loader;
    public ConfigResolver resolver;
    /** Work waiting for remote config to be ready; posted to the main thread then. */
    public final java.util.ArrayList<Runnable> pendingTasks = new java.util.ArrayList<>();

    /** The app's remote config, to be set up when remote config is ready. */
    public static RemoteConfig create() {
        // Same as getInstance: no new instance is made when one already exists.
        return getInstance();
    }

    /** Makes the set-up config the one getInstance returns. */
    public static void prepare(RemoteConfig remoteConfig) {
        synchronized (RemoteConfig.class) {
            // Replaces any instance that getInstance made earlier; callers that already hold the
            // old one keep it.
            instance = remoteConfig;
        }
    }

    /** Checks that each part was given before the config is used. */
    public void config() {
        // Fails on the first use with any part missing, rather than later on a null.
        if (source == null || options == null || scheduler == null || loader == null || resolver == null) {
            throw new IllegalStateException("RemoteConfig is not fully set up");
        }
        LOG.debug("RemoteConfig set up, mode: " + options.mode);
    }

    public static RemoteConfig getInstance() {
        // Double-checked: the outer check skips the lock once the instance is set, and the inner
        // check stops two threads that both passed the outer check from each making an instance.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * An empty namespace reads the key as it is; otherwise the key is "namespace_key".
     */
    public static String fullKey(String namespace, String key) {
        // For example, ("ads", "interval") gives "ads_interval", while ("", "interval") or (null,
        // "interval") gives "interval".
        return TextUtils.isEmpty(namespace) ? key : namespace + "_" + key;
    }

    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return RemoteConfigManager2.getBooleanValue(RemoteConfigManager2.resolveKey(fullKey(namespace, key)), defaultValue);
    }

    /** The key of a value that has no namespace. */
    public String toKey(String key) {
        return fullKey("", key);
    }

    public String getString(String key, String defaultValue) {
        // Maps the key with resolveKey before reading, unlike the two-argument getBoolean below,
        // which reads the key as given.
        return RemoteConfigManager2.getStringValue(RemoteConfigManager2.resolveKey(key), defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return RemoteConfigManager2.getBooleanValue(key, defaultValue);
    }

    /**
     * A value held as a JSON array of texts; the default when the key is missing or is not such
     * an array.
     */
    public String[] getStringArray(String key, String[] defaultValue) {
        // Reads through getString, so the key is mapped by resolveKey first. A stored text
        // ["a","b"] gives {"a", "b"}, while "a,b" fails to parse and gives defaultValue.
        String text = getString(key, null);
        if (text == null) {
            return defaultValue;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getString(i);
            }
            return values;
        } catch (org.json.JSONException e) {
            return defaultValue;
        }
    }

    /**
     * The long under the key; defaultValue while the config is not ready or has no such key.
     */
    public long getLong(long defaultValue, String namespace, String key) {
        String fullKey = fullKey(namespace, key);
        // Both checks must pass: while the config is not ready, or has no value under the resolved
        // key, the default is returned and no value is read.
        if (!RemoteConfigManager2.isReady() || !RemoteConfigManager2.hasKey(RemoteConfigManager2.resolveKey(fullKey))) {
            return defaultValue;
        }
        return RemoteConfigManager2.getLongValue(fullKey);
    }

    /** The JSON array of texts under namespace and key; the default when missing. */
    public String[] getStringArray(String namespace, String key, String[] defaultValue) {
        return getStringArray(RemoteConfigManager2.resolveKey(fullKey(namespace, key)), defaultValue);
    }

    /**
     * A duration in ms: a plain number, or a number ending in "s", "m", "h" or "d"; the default
     * when missing or unreadable.
     */
    public long getTime(long defaultValue, String namespace, String key) {
        // For example, "90s" gives 90 × 1000 = 90000, "1.5h" gives 1.5 × 3600000 = 5400000, and
        // "250" with no suffix stays 250 ms. Only the last character is taken as a unit.
        String text = getString(fullKey(namespace, key), null);
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        // Trimming first keeps a trailing space from hiding the unit, so "5m " reads as 300000.
        text = text.trim();
        long unit = 1L;
        char last = text.charAt(text.length() - 1);
        if (last == 's' || last == 'm' || last == 'h' || last == 'd') {
            unit = last == 's' ? 1000L : last == 'm' ? 60000L : last == 'h' ? 3600000L : 86400000L;
            text = text.substring(0, text.length() - 1).trim();
        }
        try {
            // The cast truncates toward zero, so "0.0005s" gives 0. A number that is still
            // unreadable once the unit is removed, such as "xs", gives the default.
            return (long) (Double.parseDouble(text) * unit);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static final app.log.Logger2 LOG = new app.log.Logger2("RemoteConfig");
    public final ValueResolver valueResolver = new ValueResolver();

    /** Resolves a config value; values are used as they are stored. */
    public static final class ValueResolver {
        public String resolve(String value, String defaultValue) {
            // Only null falls back; an empty value is returned as it is, unlike in orDefault
            // below.
            return value == null ? defaultValue : value;
        }
    }

    public String buildKey(String namespace, String key) {
        return fullKey(namespace, key);
    }

    public long getLongValue(long defaultValue, String namespace, String key) {
        return getLong(defaultValue, namespace, key);
    }

    public ConfigObject getConfig(String namespace, String key) {
        return getConfigObject(namespace, key);
    }

    public ConfigObject getConfigObject(remoteconfig.ConfigKey configKey) {
        // The ConfigKey's key is read with no namespace.
        return getConfigObject("", configKey.key);
    }

    /** Told when the remote config is ready. */
    public interface Listener {
        void onReady();
    }

    /**
     * Guarded by its own lock in addListener.
     */
    public final java.util.ArrayList<Listener> listeners = new java.util.ArrayList<>();

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static RemoteConfig get() {
        return getInstance();
    }

    public ConfigObject getObject(String namespace, String key) {
        return getConfigObject(namespace, key);
    }

    /** The JSON object under namespace and key, or null when missing or not an object. */
    public ConfigObject getConfigObject(String namespace, String key) {
        // A stored text {"a":1} gives a ConfigObject over that object; "[1]" or an empty value
        // gives null.
        String text = getString(fullKey(namespace, key), null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new ConfigObject(new org.json.JSONObject(text));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The text value as stored, or null when there is none. */
    public String getRawString(String namespace, String key) {
        return getString(fullKey(namespace, key), null);
    }

    public String orDefault(String value, String defaultValue) {
        // Treats an empty value like a missing one, so ("", "x") gives "x".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The JSON array under the key; null while the config is not ready, without such a key or
     * when the value is no JSON array.
     */
    public ConfigArray getArray(String namespace, String key) {
        // Works like getConfigObject but for arrays: an empty value, or text that is not a JSON
        // array such as "{}", gives null.
        String value = getString(fullKey(namespace, key), null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new ConfigArray(new JSONArray(value));
        } catch (JSONException e) {
            return null;
        }
    }
}
