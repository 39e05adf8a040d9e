/*
 * Ten-second countdown on the landing screen that checks every 200 ms whether an interstitial is
 * ready. On a tick where it is ready, it cancels the activity's stored timer and then either
 * finishes the activity or posts follow-up work to the main thread. When the countdown runs out,
 * onFinish posts separate follow-up work.
 */
package app.ui.listeners2;

import android.os.CountDownTimer;

import ads5.AdManager;
import app.log.MainThreadPoster;
import com.applovin.impl.hb_2;
import com.drasavik.main.ui.activity.LandingActivity;

public final class InterstitialWaitTimer extends CountDownTimer {

    public final LandingActivity activity;

    public InterstitialWaitTimer(LandingActivity landingActivity) {
        // 10000 ms in total with a 200 ms interval gives about 50 readiness checks before
        // onFinish.
        super(10000L, 200L);
        this.activity = landingActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LandingActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }

        LandingActivity.LOG.debug("onTick");

        if (!AdManager.getInstance().isInterstitialReady()) {
            return;
        }

        CountDownTimer countDownTimer = activity.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        LandingActivity.LOG.debug("InterstitialAdReady, show ad");

        // The finishing state is checked again after the cancel, right before the activity is
        // finished or work is posted.
        if (activity.isFinishing()) {
            return;
        }

        // shouldFinish on the activity chooses between closing the landing screen and posting the
        // main-thread task.
        if (activity.shouldFinish) {
            activity.finish();
        } else {
            MainThreadPoster.post(new com.adjust.sdk.p0_2(this, 5));
        }
    }

    @Override
    public void onFinish() {
        MainThreadPoster.post(new hb_2(this, 5));
    }
}
