package util;

/**
 * A set of listeners of the player; each event is handed to every listener in turn.
 */
public final class ListenerSet {
    private ListenerSet() {
    }

    /** One event, run against each listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
