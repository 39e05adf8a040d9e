package app.init;

import app.remoteconfig.InitState;
import app.startup.AppLifecycleHook;

/**
 * Holds the start-up state for remote config. onInit runs when a newer config has been fetched:
 * each start-up hook of the application is told the config was refreshed.
 */
public final class InitCallback {
    public final Object state;

    public InitCallback(Object state) {
        this.state = state;
    }

    public final void onInit() {
        InitState initState = (InitState) state;
        if (initState.context.initializers == null) {
            return;
        }
        for (Object hook : initState.context.initializers) {
            ((AppLifecycleHook) hook).onConfigRefreshed(initState.context);
        }
    }
}
