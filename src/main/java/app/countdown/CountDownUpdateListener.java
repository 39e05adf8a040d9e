/*
 * Redraws a CountDownView on each animator frame from the remaining milliseconds.
 */
package app.countdown;

import android.animation.ValueAnimator;

import com.welvelix.common.ui.view.CountDownView;

import app.log.Logger2;

public final class CountDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int duration;
    public final CountDownView countDownNumberView;

    public CountDownUpdateListener(CountDownView countDownView, int i) {
        this.countDownNumberView = countDownView;
        this.duration = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Logger2 logger2 = BaseCountDownDialogFragment.LOG;
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // With a duration of 3000, a value of 1500 shows 2 and progress 50, and a value of 0 shows
        // 1 and progress 0. The base fragment only creates this listener with a positive duration.
        this.countDownNumberView.setCountDownNumber((intValue / 1000) + 1);
        this.countDownNumberView.setProgress((intValue * 100) / this.duration);
    }
}
