/*
 * Cannot be built; it only holds Consumer2, whose invoke gets each listener typed as Object, so an
 * implementation casts it to the listener type it serves.
 */
package core;

/**
 * Listeners that an event is handed to one after another.
 */
public final class ListenerList {
    private ListenerList() {
    }

    /** One event, run against each listener. */
    public interface Consumer2 {
        void invoke(Object listener);
    }
}
