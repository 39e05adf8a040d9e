/*
 * Only stores its options and source, both fixed at construction; RemoteConfig.config requires a
 * resolver to be set before the config is used.
 */
package app.remoteconfig;

/** Resolves the app's remote config values for the options and source it was made with. */
public final class ConfigResolver {
    public final Options options;
    public final ConfigSource source;

    public ConfigResolver(Options options, ConfigSource source) {
        this.options = options;
        this.source = source;
    }
}
