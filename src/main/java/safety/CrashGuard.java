package safety;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a feature whose code threw from running again in this process: a class that threw is
 * disabled.
 */
public final class CrashGuard {
    private static final Set<Class<?>> disabled = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isDisabled(Class<?> clazz) {
        return disabled.contains(clazz);
    }

    public static void handle(Class<?> clazz, Throwable throwable) {
        disabled.add(clazz);
        Log.w("CrashGuard", "Disabled " + clazz.getName() + " after it threw", throwable);
    }
}
