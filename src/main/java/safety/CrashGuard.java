/*
 * Tracks owners in a process-wide set: handleThrowable marks one, and the is* checks report
 * whether it is marked. Nothing removes a mark, so a marked owner stays marked until the process
 * ends. isObjectCrashing, isDisabled and handle are alternate names for the same two operations.
 */
package safety;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps code that threw from running again in this process: an object (a class, or an instance)
 * whose code threw counts as crashing from then on.
 */
public final class CrashGuard {
    /**
     * Identity, not equals, decides membership, and the synchronized wrapper lets threads mark and
     * check at once.
     */
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object owner) {
        return crashing.contains(owner);
    }

    public static boolean isObjectCrashing(Object owner) {
        return isCrashing(owner);
    }

    public static boolean isDisabled(Object owner) {
        return isCrashing(owner);
    }

    public static void handleThrowable(Object owner, Throwable throwable) {
        if (owner == null) {
            return;
        }
        crashing.add(owner);
        // Marking twice changes nothing, but each call still logs a warning.
        Log.w("CrashGuard", "Disabled " + owner + " after it threw", throwable);
    }

    public static void handle(Object owner, Throwable throwable) {
        handleThrowable(owner, throwable);
    }
}
