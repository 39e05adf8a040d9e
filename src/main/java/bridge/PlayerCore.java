// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package bridge;

/** The player's core: whether it plays when ready, and why that last changed. */
public final class PlayerCore {
    /**
     * Static, so one value is shared by every PlayerCore.
     */
    public static int sharedValue;

    public boolean playWhenReady;
    public int playWhenReadyChangeReason;

    /**
     * Records the reason together with the new flag; the reason comes first in the argument order,
     * then the flag.
     */
    public final void applyPlayState(int changeReason, boolean playWhenReady) {
        this.playWhenReadyChangeReason = changeReason;
        this.playWhenReady = playWhenReady;
    }

    /** Holds the player that a receiver task acts on. */
    public static final class PlayerHolder {
        /**
         * Final, so a holder always refers to the player it was built with.
         */
        public final PlayerCore player;

        public PlayerHolder(PlayerCore player) {
            this.player = player;
        }
    }
}
