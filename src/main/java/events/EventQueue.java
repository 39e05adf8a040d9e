/*
 * Only the Event callback is declared; the listener is passed untyped.
 */
package events;

/**
 * A queue of events handed to listeners.
 */
public final class EventQueue {

    /** Applies an event to one listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
