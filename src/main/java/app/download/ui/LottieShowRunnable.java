/*
 * Runs a deferred action chosen by type: 0 makes a Lottie animation view visible, and any other
 * value sets an animation controller's state to 2.
 */
package app.download.ui;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.anim.AnimationController;
import app.log.Logger2;

public final class LottieShowRunnable implements Runnable {
    public final int type;
    public final Object target;

    public LottieShowRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0:
                // Only visibility changes here; nothing in this case starts the animation.
                final View lottieAnimationView = (LottieAnimationView) target;
                Logger2 logger2 = WebBrowserFragment.LOG;
                lottieAnimationView.setVisibility(View.VISIBLE);
                break;
            default:
                AnimationController animationController = (AnimationController) target;

                animationController.setState(2);
                break;
        }
    }
}
