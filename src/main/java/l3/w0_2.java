package l3;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window helpers.
 */
public final class w0_2 {

    private w0_2() {
    }

    /** Whether the decor view fits the system windows. */
    public static void a(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
