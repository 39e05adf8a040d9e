/*
 * Holds a refresh Config; Config itself declares no fields.
 */
package app.remoteconfig;

/** The refresh schedule of the app's remote config, with its settings. */
public final class Scheduler {
    public Config config;

    public static final class Config {
    }
}
