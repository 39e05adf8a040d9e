/*
 * Drives the ripple on every animation frame. The radius grows and the alpha fades in step with
 * the animated fraction, then the button is invalidated so it redraws.
 */
package app.player.ui;

import android.animation.ValueAnimator;

import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

public final class RippleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RippleButtonView button;
    public final float maxRadius;

    public RippleAnimatorUpdater(RippleButtonView button, float maxRadius) {
        this.button = button;
        this.maxRadius = maxRadius;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RippleButtonView view = button;

        float fraction = animation.getAnimatedFraction();
        // For maxRadius 100 at fraction 0.25, the radius is 25 and the alpha 0.75. At fraction 1
        // the radius reaches maxRadius and the alpha reaches 0.
        view.rippleRadius = maxRadius * fraction;
        view.rippleAlpha = 1.0f - fraction;
        view.invalidate();

    }
}
