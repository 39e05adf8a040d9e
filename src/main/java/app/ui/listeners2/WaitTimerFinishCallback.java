/*
 * Runs once the landing screen's interstitial is done. It reaches the activity through the wait
 * timer and starts the main screen, unless the landing activity is already finishing.
 */
package app.ui.listeners2;

import ads.interstitial.InterstitialAdController;
import com.drasavik.main.ui.activity.LandingActivity;

public final class WaitTimerFinishCallback implements InterstitialAdController.AdShowCallback {

    public final InterstitialWaitTimer timer;

    public WaitTimerFinishCallback(InterstitialWaitTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAdDone() {
        InterstitialWaitTimer timer = this.timer;
        LandingActivity activity = timer.activity;
        if (activity.isFinishing()) {
            return;
        }

        activity = timer.activity;
        activity.startMainActivity();
    }
}
