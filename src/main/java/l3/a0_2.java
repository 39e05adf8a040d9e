package l3;

import android.view.View;

/**
 * The soft keyboard controller of a window's decor view.
 */
public final class a0_2 {

    public final View view;

    public a0_2(View view) {
        this.view = view;
    }
}
