// Stand-in for ExoPlayer (media3), renamed in the app as y4.l_2: the default data source; its factory keeps the context.
package y4;

import android.content.Context;

public final class l_2 {
    private l_2() {
    }

    public static final class a_2 {
        public final Context context;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
