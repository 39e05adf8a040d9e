/*
 * Collects module bits in one shared static int, and registration ORs each new bit into it.
 */
package app.bridge;

/**
 * The player's build: moduleFlags has one bit per player module that registered itself.
 */
public final class PlayerImpl {
    public static volatile int moduleFlags;

    /** What the player knows of the current media. */
    public media.MediaMetadata mediaMetadata;

    private PlayerImpl() {
    }

    /**
     * Synchronized so concurrent ORs are not lost; registering 1 and then 4 leaves 5, and
     * registering a bit again changes nothing.
     */
    public static synchronized void registerModule(int flag) {
        moduleFlags |= flag;
    }

    /** Reaches the player from its internal listeners. */
    public final class Holder {
        public final PlayerImpl outer = PlayerImpl.this;
    }
}
