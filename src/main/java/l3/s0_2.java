package l3;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An animator of one view's properties.
 */
public final class s0_2 {

    public final WeakReference<View> view;

    public s0_2(View view) {
        this.view = new WeakReference<>(view);
    }
}
