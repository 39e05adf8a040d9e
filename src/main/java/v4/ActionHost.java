// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package v4;

import java.lang.ref.WeakReference;

/** A host whose result is handed to a weakly held listener. */
public final class ActionHost {
    /**
     * Gets the result as a plain Object, so the receiver must cast it.
     */
    public interface Listener {
        void onResult(Object result);
    }

    public interface Host {
        Object getResult();
    }

    /** Tells the listener, while it is still alive, the host's result. */
    public static final class Notifier {
        /**
         * Only the listener is weak: once it is collected, get returns null and the host's result
         * goes unreported, while the host itself stays strongly held.
         */
        public final WeakReference<Listener> listenerRef;
        public final Host host;

        public Notifier(Listener listener, Host host) {
            this.listenerRef = new WeakReference<>(listener);
            this.host = host;
        }
    }
}
