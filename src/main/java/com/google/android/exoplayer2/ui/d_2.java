// The app's own merged class under the ExoPlayer UI package: the player's control view with its
// settings popup k; only the members its callers use.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class d_2 extends FrameLayout {
    /** The settings popup. */
    public PopupWindow k;
    /** The rows of the settings popup. */
    public final g_2 f = new g_2();
    /** The player shown; null before one is set. */
    public app.selection.TrackPlayer h0;

    public d_2(Context context) {
        super(context);
    }

    /** Closes the settings popup when it is open. */
    public static void a(d_2 view) {
        // Can be called at any time: a popup never created or already closed is left alone.
        if (view.k != null && view.k.isShowing()) {
            view.k.dismiss();
        }
    }

    /** A click handler of the settings rows. */
    public final class a_2 {
        /**
         * Binds each handler to the one control view that created it.
         */
        public final d_2 this$0$ = d_2.this;
    }

    /** The settings rows: j holds the text each row shows under its name (0 speed, 1 tracks). */
    public static final class g_2 {
        /**
         * Two slots, index 0 or 1; any other index throws ArrayIndexOutOfBoundsException, and a
         * slot never set is null.
         */
        public final String[] j = new String[2];
    }
}
