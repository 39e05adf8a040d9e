// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged classes call.
package v4;

import java.util.concurrent.CopyOnWriteArraySet;

/** The player's listeners: each event is handed to every listener in turn. */
public final class n_2 {
    /** One event, run against a listener. */
    public interface a_2 {
        void invoke(Object listener);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while e iterates; the loop walks
     * the snapshot taken when it began, and duplicate adds are ignored.
     */
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public final void add(Object listener) {
        listeners.add(listener);
    }

    public final void remove(Object listener) {
        listeners.remove(listener);
    }

    /** Sends the event to every listener; the flag names the player event, -1 for none. */
    public final void e(int eventFlag, a_2 event) {
        // Listeners run in the order they were added; a listener added during the loop misses this
        // event.
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
