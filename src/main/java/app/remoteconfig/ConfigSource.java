/*
 * Plain mutable fields with no checks; ForegroundState.onInstallSource writes the two install
 * fields into the shared instance.
 */
package app.remoteconfig;

/**
 * What the remote config conditions know of this user and install.
 */
public final class ConfigSource {
    public int mode;
    public int randomNumber;
    public String regionCode;
    public long firstOpenTime;
    public long freshInstallVersionCode;
    public String installSource;
    public String installReferrer;
}
