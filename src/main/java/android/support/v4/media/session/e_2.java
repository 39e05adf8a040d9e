/*
 * A static helper that can't be instantiated; for example, state 3 becomes "3" and -1 becomes
 * "-1".
 */
package android.support.v4.media.session;

import androidx.annotation.NonNull;

/**
 * The text a state number is logged and queried as: its decimal form, as the state column holds
 * it.
 */
public final class e_2 {
    private e_2() {
    }

    @NonNull
    public static String f(int state) {
        return String.valueOf(state);
    }
}
