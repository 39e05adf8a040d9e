/*
 * Implements the animation callbacks with empty bodies, so the start, end and repeat of the
 * animation it is attached to do nothing.
 */
package zoomview;

import android.view.animation.Animation;

/** Listener of the zoom clamp animation; the matrix is already set when it starts. */
public final class ZoomAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
