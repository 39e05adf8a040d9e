package app.frc;

import android.content.Context;

import app.frc.core.ConfigContainer;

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
    public volatile long fetchTimeoutInSeconds = 60L;
    public volatile long minimumFetchIntervalInSeconds = c_2.j;

    public RemoteConfigClient(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        this.executor = Executors.newSingleThreadExecutor();
        this.defaultsCache = new ConfigContainer(executor);
    }
}
