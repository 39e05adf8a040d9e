/*
 * Three optional lifecycle callbacks, all no-ops by default, so implementers override only what
 * they need.
 */
package app.startup;

import com.drasavik.application.MainApplication;

public interface AppLifecycleHook {
    default void onRemoteConfigUpdated() {
    }

    default void onConfigRefreshed(MainApplication app) {
    }

    default void onAppStart(MainApplication app) {
    }
}
