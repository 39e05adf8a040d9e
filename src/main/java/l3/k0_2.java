package l3;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View helpers: window insets listeners and requests.
 */
public final class k0_2 {

    /** Property animators by view. */
    public static WeakHashMap<View, s0_2> a = null;

    private k0_2() {
    }

    public static final class c_2 {

        private c_2() {
        }

        /** Asks for a new pass of window insets. */
        public static void c(View view) {
            ViewCompat.requestApplyInsets(view);
        }
    }

    public static final class d_2 {

        private d_2() {
        }

        /** Sets the listener that receives the view's window insets. */
        public static void l(View view, OnApplyWindowInsetsListener listener) {
            ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        }
    }
}
