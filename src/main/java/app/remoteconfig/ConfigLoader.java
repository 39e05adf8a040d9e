/*
 * Holds the source it loads for; the listener is set after construction and may be null.
 */
package app.remoteconfig;

/** Loads the app's remote config for a source and tells its listener. */
public final class ConfigLoader {
    public final ConfigSource source;
    public LoaderListener listener;

    public ConfigLoader(ConfigSource source) {
        this.source = source;
    }
}
