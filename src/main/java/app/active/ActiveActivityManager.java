/*
 * A process-wide singleton created lazily by getInstance with double-checked locking. Its listener
 * list is copy-on-write, so it can be iterated while other threads add or remove listeners.
 */
package app.active;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners told when the application becomes active or inactive.
 */
public final class ActiveActivityManager {

    /**
     * volatile makes the unlocked first check see a fully built instance.
     */
    public static volatile ActiveActivityManager instance;

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ActiveActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActiveActivityManager.class) {
                if (instance == null) {
                    instance = new ActiveActivityManager();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        void onActiveApplication();

        void onInactiveApplication();
    }
}
