// The app's own merged class under the BidMachine SDK package (its player control view): only the cases its callers use.
package io.bidmachine.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class c_2 extends FrameLayout {
    /**
     * Written only through k, which stores the flag as given.
     */
    public boolean k0;
    public g_2 f;
    public PopupWindow k;
    /** The player shown; null before one is set. */
    public app.selection.TrackPlayer j0;

    /**
     * Only a Context constructor exists, so the view is built in code; XML inflation needs a
     * constructor that takes an AttributeSet.
     */
    public c_2(Context context) {
        super(context);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void o() {
    }

    public void k(boolean p0) {
        this.k0 = p0;
    }

    /**
     * Static nested class: this$0$ must be assigned before the view can be reached.
     */
    public static class a_2 {
        public c_2 this$0$;
    }

    public static class i_2 {
        public c_2 this$0$;
    }

    public static class g_2 {
        public String[] j;
    }
}
