/*
 * Holds one namespace's remote config in three ConfigContainers that share a single-thread
 * executor: the defaults, the fetched config and the active config. values reads the active config
 * first and the defaults second, so a fetched config has no effect until activate copies it over.
 * Stores and activations all run on that one executor, so they take effect in the order they were
 * submitted.
 */
package app.frc;

import android.content.Context;

import app.frc.core.ConfigContainer;
import app.frc.core.ConfigValues;
import app.frc.core.RealtimeMonitor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import com.google.firebase.remoteconfig.internal.c_2;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The remote config of one namespace: its settings, its defaults and the custom conditions the
 * app sets for it. Work on it runs on its own executor.
 */
public final class RemoteConfigClient {
    public final Context context;
    public final String namespace;
    public final Executor executor;
    public final ConfigContainer defaultsCache;
    public final HashMap<String, String> customSignals = new HashMap<>();
    /**
     * The fetch settings are volatile so that a value set on one thread is seen by tasks running
     * on the executor.
     */
    public volatile long fetchTimeoutInSeconds = 60L;
    public volatile long minimumFetchIntervalInSeconds = c_2.j;

    public RemoteConfigClient(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        // A single thread runs container stores and activations one at a time, never concurrently.
        this.executor = Executors.newSingleThreadExecutor();
        this.defaultsCache = new ConfigContainer(executor);
        this.fetchedCache = new ConfigContainer(executor);
        this.activatedCache = new ConfigContainer(executor);
        // Reads active values first and defaults second; the fetched cache is never read here.
        this.values = new ConfigValues(activatedCache, defaultsCache);
    }

    /** The fetched config not yet active, and the active one. */
    public final ConfigContainer fetchedCache;
    public final ConfigContainer activatedCache;
    public final ConfigValues values;
    public final FetchHandler fetchHandler = new FetchHandler();
    public final RealtimeMonitor realtimeMonitor = new RealtimeMonitor();

    /** Makes the fetched config the active one; the task answers whether anything changed. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            b_2 fetched = fetchedCache.getConfigs();
            // The comparison is by identity. With nothing fetched, or with the fetched object
            // already active, the task returns false; so a second activate with no fetch in
            // between returns false.
            if (fetched == null || fetched == activatedCache.getConfigs()) {
                return false;
            }
            // getConfigs is synchronized on the container, so the write takes the same lock to
            // keep readers consistent.
            synchronized (activatedCache) {
                activatedCache.configs = fetched;
            }
            return true;
        });
    }

    /** Listens for config updates until the registration is removed. */
    public RealtimeMonitor.Registration addListener(ConfigUpdateListener listener) {
        return realtimeMonitor.add(listener);
    }

    public final class FetchHandler {
        /**
         * Fetches the config from the server. No config server is reachable from this build, so
         * the fetch succeeds with nothing new and the fetched config stays as it was.
         */
        public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
            return Tasks.call(executor, () -> null);
        }
    }
}
