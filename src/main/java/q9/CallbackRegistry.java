/*
 * Collects callbacks with register and runs each one, in registration order, on dispatch; a
 * callback registered twice runs twice.
 */
package q9;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks run together when their event comes.
 */
public final class CallbackRegistry {
    /**
     * Copy-on-write lets a callback register another during dispatch without an exception; the
     * running loop does not see the newcomer.
     */
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public final void register(Callback callback) {
        this.callbacks.add(callback);
    }

    public final void dispatch() {
        for (Callback callback : this.callbacks) {
            callback.onCallback();
        }
    }

    public interface Callback {
        void onCallback();
    }
}
