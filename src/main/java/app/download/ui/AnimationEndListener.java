/*
 * Hides the browser fragment's progress bar when an animation finishes; the start and repeat
 * events are ignored.
 */
package app.download.ui;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final WebBrowserFragment fragment;


    public AnimationEndListener(WebBrowserFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // Gone rather than invisible, so the bar also gives up its layout space.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }
}
