/*
 * Ties remote config readiness to the update check: each onReady queues a new check through
 * UpdateManager.
 */
package app.update;

import app.remoteconfig.RemoteConfig;

/**
 * Runs the update check each time remote config becomes ready.
 */
public final class UpdateCallback implements RemoteConfig.Listener {
    public final UpdateManager manager;

    public UpdateCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReady() {
        manager.checkForUpdate();
    }
}
