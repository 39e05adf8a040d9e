/*
 * Runnable that enlarges the toggle's touch area by padding pixels on every side and installs the
 * result as the container's touch delegate.
 */
package app.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

public final class TouchAreaExpander implements Runnable {
    public final ThinkToggleButton toggle;
    public final int padding;
    public final View container;

    public TouchAreaExpander(ThinkToggleButton toggle, int padding, View container) {
        this.toggle = toggle;
        this.padding = padding;
        this.container = container;
    }

    @Override
    public final void run() {
        Rect hitRect = new Rect();
        // getHitRect gives the toggle's bounds in its parent's coordinates, so container should be
        // that parent for the rect to line up. Bounds are only non-zero after layout.
        toggle.getHitRect(hitRect);
        hitRect.left -= padding;
        hitRect.top -= padding;
        hitRect.right += padding;
        hitRect.bottom += padding;

        TouchDelegate touchDelegate = new TouchDelegate(hitRect, toggle);
        // A view holds a single touch delegate, so this replaces any earlier one on container.
        container.setTouchDelegate(touchDelegate);
    }
}
