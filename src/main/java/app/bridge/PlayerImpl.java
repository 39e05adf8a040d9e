package app.bridge;

/**
 * The player's build: moduleFlags has one bit per player module that registered itself.
 */
public final class PlayerImpl {
    public static volatile int moduleFlags;

    private PlayerImpl() {
    }

    public static synchronized void registerModule(int flag) {
        moduleFlags |= flag;
    }
}
