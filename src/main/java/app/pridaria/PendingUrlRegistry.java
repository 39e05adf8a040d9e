package app.pridaria;

import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger2;

public final class PendingUrlRegistry {
    static {
        // Registers the class logger; the returned instance is not kept.
        Logger2.forClass(PendingUrlRegistry.class);
    }

    // Written on the main and page-script threads while the cleanup timer walks it.
    public static final ConcurrentHashMap timestamps = new ConcurrentHashMap();
    public static Timer cleanupTimer = null;

    // Removes the url and stops the cleanup timer once nothing is pending.
    public static void remove(String str) {
        timestamps.remove(str);
        // Removing an absent url does nothing. The timer keeps running while entries remain.
        if (!timestamps.isEmpty() || cleanupTimer == null) {
            return;
        }
        cleanupTimer.cancel();
        cleanupTimer = null;
    }
}
