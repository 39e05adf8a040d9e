// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package app.playback;

/** Holds the listener told when the player changes. */
public final class PlayerHolder {
    /**
     * The single change hook the merged runnables call.
     */
    public interface Listener {
        void notifyChanged();
    }

    /**
     * Only one listener is held; assigning a new one replaces the old.
     */
    public Listener listener;

    /** A player callback bound to its holder. */
    public static final class Callback {
        /**
         * The holder this callback acts on, fixed at construction.
         */
        public final PlayerHolder outer;

        public Callback(PlayerHolder outer) {
            this.outer = outer;
        }
    }
}
