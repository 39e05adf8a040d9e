package app.remoteconfig;

import android.text.TextUtils;

/**
 * The app's view of remote config: values are read by namespace and key, and fall back to the
 * given default while the config is not ready or has no such key.
 */
public final class RemoteConfig {
    public static volatile RemoteConfig instance;

    public volatile boolean ready;

    public static RemoteConfig getInstance() {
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
        return RemoteConfigManager2.getStringValue(RemoteConfigManager2.resolveKey(key), defaultValue);
    }
}
