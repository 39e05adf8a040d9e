/*
 * Copies the fetch timeout and the minimum fetch interval from a ConfigSettings onto the client's
 * public fields when called, returning null as Void requires. Nothing changes until some caller
 * runs call.
 */
package firebaseconfig;

import app.frc.RemoteConfigClient;

import java.util.concurrent.Callable;

/**
 * Applies fetch settings to a remote config client.
 */
public final class SetConfigSettingsCallable implements Callable<Void> {
    public final RemoteConfigClient client;
    public final ConfigSettings settings;

    public SetConfigSettingsCallable(RemoteConfigClient client, ConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.fetchTimeoutInSeconds = settings.fetchTimeoutInSeconds;
        client.minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
        return null;
    }
}
