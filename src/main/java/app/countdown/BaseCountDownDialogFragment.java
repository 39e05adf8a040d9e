/*
 * Base for dialogs that count down before an ad. On the first resume it starts a linear
 * ValueAnimator that runs from a remotely configured number of milliseconds down to 0.
 * CountDownUpdateListener redraws the subclass's CountDownView on each frame, and
 * CountDownAnimatorListener dismisses the dialog when the animation ends. The started flag marks a
 * run in progress: later resumes only resume the animator, and onPause pauses it. Subclasses
 * supply the view and, through shouldSkipAd, decide whether to dismiss straight away.
 */
package app.countdown;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.welvelix.common.ui.dialog.c_2;
import com.welvelix.common.ui.view.CountDownView;

import app.log.Logger2;

import app.remoteconfig.RemoteConfig;

public abstract class BaseCountDownDialogFragment extends c_2 {
    public static final Logger2 LOG = new Logger2("BaseAdCountDownDialogFragment");
    public ValueAnimator animator;
    public boolean started = false;

    public abstract CountDownView getCountDownView();

    public abstract boolean shouldSkipAd();

    @Override
    public final void onPause() {
        super.onPause();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean z = this.started;
        Logger2 logger2 = LOG;
        if (z) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.resume();
            }
        } else if (z) {
            logger2.debug("Already started. Do nothing");
        } else {
            // Cancels any leftover animator and detaches its listeners before a new one is built,
            // so the old listeners cannot fire.
            ValueAnimator valueAnimator2 = this.animator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
                this.animator.removeAllListeners();
                this.animator.removeAllUpdateListeners();
                this.animator = null;
            }
            this.started = false;
            // The duration comes from the "ads" config key, defaulting to 3000 ms. Zero or a
            // negative value skips the count-down entirely.
            int intValue = (int) RemoteConfig.getInstance().getLong(3000L, "ads", "InterstitialCountDownProgressTime");
            if (intValue <= 0) {
                logger2.debug("countDownInterval is 0, do nothing");
            } else {
                CountDownView countDownView = getCountDownView();
                // The number starts at whole seconds plus one, so 3000 ms shows 4 and 2500 ms
                // shows 3.
                countDownView.setCountDownNumber((intValue / 1000) + 1);
                countDownView.setProgress(100);
                this.animator = ValueAnimator.ofInt(intValue, 0);
                this.animator.setDuration(intValue);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.addUpdateListener(new CountDownUpdateListener(countDownView, intValue));
                this.animator.addListener(new CountDownAnimatorListener(this));
                this.started = true;
                this.animator.start();
            }
        }
        // This check runs on every resume, after the animator setup, so the dialog can be
        // dismissed even in the middle of a count-down.
        if (shouldSkipAd()) {
            logger2.debug("shouldSkipShowingAd: true, dismiss count down dialog");
            W3(getActivity());
        }
    }
}
