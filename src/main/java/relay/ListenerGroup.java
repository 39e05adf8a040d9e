/*
 * Holds two callback shapes for walking a listener set: Action runs one event per listener,
 * FlushAction passes the round's FlagSet once it ends; the class can't be instantiated.
 */
package relay;

import media.FlagSet;

/**
 * Listeners of the player that each event is handed to in turn.
 */
public final class ListenerGroup {
    private ListenerGroup() {
    }

    /** One event, run against each listener. */
    public interface Action {
        void invoke(Object listener);
    }

    /** Run against each listener once the events of one round have been handed out. */
    public interface FlushAction {
        void onFlush(Object listener, FlagSet flags);
    }
}
