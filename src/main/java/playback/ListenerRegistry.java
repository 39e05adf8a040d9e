/*
 * Holds only Event. invoke gets each listener as a plain Object, so implementations must cast it.
 */
package playback;

/**
 * The listeners of a player part; each event is handed to every listener in turn.
 */
public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    /** One event, run against each listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
