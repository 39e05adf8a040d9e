/*
 * Holds only the RemoteConfig it reports to, fixed at construction.
 */
package app.remoteconfig;

/** Told by a ConfigLoader about the remote config it belongs to. */
public final class LoaderListener {
    public final RemoteConfig remoteConfig;

    public LoaderListener(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
