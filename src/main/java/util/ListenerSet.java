/*
 * Has a private constructor and only holds two callback types: Event runs once for each listener,
 * and BatchEvent runs once for each listener after a round, with that round's flags.
 */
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

    /** Run against each listener once the events of one round have been handed out. */
    public interface BatchEvent {
        void onBatchFinished(Object listener, media.FlagSet flags);
    }
}
