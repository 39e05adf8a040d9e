/*
 * Process-wide static state for remote config: the client, the user's properties, the clock, and a
 * flag raised the first time config is ready. Nothing here resets the flag, so once initialize
 * runs, isInitialized stays true for the rest of the process. setCustomConditions and
 * onInstallSource both write into shared objects rather than into this class.
 */
package app.remoteconfig;

import app.frc.RemoteConfigClient;
import app.log.Logger2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remoteconfig.CustomConditions;
import time.DefaultClock;

/**
 * What remote config knows of this run of the app: its client, the user's properties and the
 * clock. Set once at start.
 */
public final class ForegroundState {
    public static final Logger2 LOG = new Logger2(ForegroundState.class.getSimpleName());

    public static RemoteConfigClient remoteConfig;
    public static ConfigSource userProperty;
    public static DefaultClock clock;
    public static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /** Marks the first time remote config became ready in this process. */
    public static void initialize() {
        initialized = true;
        LOG.debug("==> initialize, remote config ready");
    }

    /**
     * Stores the conditions on the client, on the client's executor.
     */
    public static Task<Void> setCustomConditions(RemoteConfigClient client, CustomConditions conditions) {
        // Tasks.call runs the block on the client's executor, and the returned task completes when
        // the block ends. The lock on customSignals keeps the putAll from interleaving with other
        // code that holds that map's lock.
        return Tasks.call(client.executor, () -> {
            synchronized (client.customSignals) {
                client.customSignals.putAll(conditions.values);
            }
            return null;
        });
    }

    /**
     * Keeps the install source and referrer with the user's properties. The referrer may be null.
     */
    public static void onInstallSource(String installSource, String installReferrer) {
        LOG.debug("onInstallSource, source: " + installSource + ", referrer: " + installReferrer);
        // If userProperty is not set yet, the values are only logged and then dropped.
        if (userProperty != null) {
            userProperty.installSource = installSource;
            userProperty.installReferrer = installReferrer;
        }
    }
}
