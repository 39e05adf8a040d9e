/*
 * Two volatile statics, read and written from any thread without a lock, so the pair may change
 * between two reads.
 */
package features;

/**
 * A feature driven by one value of the app settings fetched from the server; on while the value
 * is there.
 */
public final class SettingsFeature {
    public static final SettingsFeature INSTANCE = new SettingsFeature();
    public static volatile boolean enabled;
    public static volatile String settingValue;
}
