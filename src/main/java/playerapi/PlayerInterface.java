/*
 * Groups the listener callback and the event set it receives. An EventSet answers membership by
 * asking its FlagSet.
 */
package playerapi;

import media.FlagSet;

/**
 * The player as its listeners see it.
 */
public final class PlayerInterface {
    private PlayerInterface() {
    }

    /** Told of the player's events; does nothing unless overridden. */
    public interface Callback {
        default void onEvents(EventSet events) {
        }
    }

    /** The events of one round. */
    public static final class EventSet {
        public final FlagSet flags;

        public EventSet(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int event) {
            // Defers to the FlagSet, so the event ints are whatever values that set was filled
            // with.
            return flags.contains(event);
        }
    }
}
