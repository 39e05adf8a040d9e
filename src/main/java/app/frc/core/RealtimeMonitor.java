/*
 * Keeps the listeners in registration order. Each add returns a Registration that records the
 * monitor and the listener.
 */
package app.frc.core;

import java.util.LinkedHashSet;
import java.util.Set;

import app.frc.ConfigUpdateListener;

/** The listeners waiting for remote config updates; a registration removes its listener. */
public final class RealtimeMonitor {
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();

    public synchronized Registration add(ConfigUpdateListener listener) {
        // A LinkedHashSet ignores a duplicate add, but a new Registration is still returned.
        listeners.add(listener);
        return new Registration(this, listener);
    }

    public static final class Registration {
        public final RealtimeMonitor monitor;
        public final ConfigUpdateListener listener;

        public Registration(RealtimeMonitor monitor, ConfigUpdateListener listener) {
            this.monitor = monitor;
            this.listener = listener;
        }
    }
}
