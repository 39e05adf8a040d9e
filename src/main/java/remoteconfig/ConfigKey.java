/*
 * toString returns key as is, so it is null while unset.
 */
package remoteconfig;

/**
 * The full key of a remote config value.
 */
public final class ConfigKey {

    public String key;

    @Override
    public String toString() {
        return key;
    }
}
