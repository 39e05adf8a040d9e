// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package gx;

import android.os.Build;

/** The player's utilities. */
public final class e0_2 {
    /** The platform's API level. */
    public static final int a = Build.VERSION.SDK_INT;

    /**
     * Private, so the class is not instantiated; callers read the static API level directly.
     */
    private e0_2() {
    }
}
