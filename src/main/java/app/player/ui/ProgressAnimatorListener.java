/*
 * Copies each animated Float value into the progress view's slideProgress and invalidates the
 * view, so every frame redraws with the new value. The animator must produce Float values, or the
 * cast fails.
 */
package app.player.ui;

import android.animation.ValueAnimator;

import com.welvelix.thvideoplayer.ui.view.AutoSlideProgressView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AutoSlideProgressView view;

    public ProgressAnimatorListener(final AutoSlideProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int animateToPercent = AutoSlideProgressView.ANIMATE_TO_PERCENT;
        AutoSlideProgressView progressView = view;
        progressView.getClass();
        progressView.slideProgress = (Float) animation.getAnimatedValue();
        progressView.invalidate();
    }
}
