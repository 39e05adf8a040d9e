// Stand-in for ExoPlayer (media3), renamed in the app as h5.b_2: the bitmap image decoder; its factory handles image/* formats.
package h5;

import android.content.Context;

public final class b_2 implements c_2 {
    /** The renderer capability "format handled". */
    public static final int FORMAT_HANDLED = 4;

    public static final class a_2 implements c_2.a_2 {
        public final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        @Override
        public int a(androidx.media3.common.a_2 format) {
            return format.n != null && format.n.startsWith("image/") ? FORMAT_HANDLED : 0;
        }

        @Override
        public c_2 b() {
            return new b_2();
        }
    }
}
