/*
 * Holds the CommonAppDelegate that onAppStart installs as the player decoder configuration.
 */
package app.startup;

public final class ConfigDelegateRef {

    public final CommonAppDelegate delegate;

    public ConfigDelegateRef(CommonAppDelegate delegate) {
        this.delegate = delegate;
    }
}
