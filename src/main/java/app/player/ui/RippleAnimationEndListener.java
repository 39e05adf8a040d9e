/*
 * Resets the button's ripple state when the ripple animation ends. It clears the rippling flag and
 * sets the radius and alpha back to zero, so the values from the last frame are not kept.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

public final class RippleAnimationEndListener extends AnimatorListenerAdapter {
    public final RippleButtonView button;

    public RippleAnimationEndListener(RippleButtonView view) {
        super();
        button = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RippleButtonView view = button;
        view.rippling = false;
        view.rippleRadius = 0.0f;
        view.rippleAlpha = 0.0f;
    }
}
