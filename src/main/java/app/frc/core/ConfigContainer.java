/*
 * Holds one config object. Reads through getConfigs and writes through d both lock on the
 * container. d queues its write on the shared executor, so the stored value appears only when that
 * task has run.
 */
package app.frc.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.concurrent.Executor;

/**
 * Keeps one set of remote config values (for example the defaults); values are stored on the
 * given executor.
 */
public final class ConfigContainer {
    public final Executor executor;
    /**
     * Public, so it can be written directly, as activate does under the container's lock.
     */
    public b_2 configs;

    public ConfigContainer(Executor executor) {
        this.executor = executor;
    }

    public synchronized b_2 getConfigs() {
        return configs;
    }

    /**
     * Stores the values; the task gives them back once stored.
     */
    public Task<b_2> d(b_2 container) {
        return Tasks.call(executor, () -> {
            // Same lock as getConfigs, so readers on other threads see the new value once the task
            // has finished.
            synchronized (ConfigContainer.this) {
                configs = container;
            }
            return container;
        });
    }
}
