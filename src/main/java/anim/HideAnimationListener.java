/*
 * Implements AnimationListener with empty bodies for an animation that needs a listener but has
 * nothing to do at any stage. All three callbacks are no-ops.
 */
package anim;

import android.view.animation.Animation;

/**
 * Listener of a fade-out whose view was already hidden before the fade started: start, end and
 * repeat need nothing more.
 */
public final class HideAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
