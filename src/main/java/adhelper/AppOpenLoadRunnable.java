/*
 * Works out how much of the app open loading timeout is left. Then, on the activity's handler, it
 * either gives up at once when no app open loader exists, or requests a load and starts the
 * countdown that waits for it. Only kind 0 does anything.
 */
package adhelper;

import ads5.AdManager;
import adtypes.AdType;
import app.remoteconfig.RemoteConfig;
import com.velvotra.director.BaseAppOpenLandingActivity;
import com.velvotra.director.activity.AppOpenCountDownTimer;

/**
 * Starts waiting for the app open ad of a landing activity (kind 0): without an app open loader
 * the flow goes on at once; else a load is requested and the countdown (ads
 * AppOpenAdLoadingTimeout, 5 s by default, less the time already spent since startTime) checks
 * for it.
 */
public final class AppOpenLoadRunnable implements Runnable {

    public final BaseAppOpenLandingActivity<?> activity;
    public final long startTime;
    public final int kind;

    public AppOpenLoadRunnable(BaseAppOpenLandingActivity<?> activity, long startTime, int kind) {
        this.activity = activity;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        long timeout = RemoteConfig.getInstance().getTime(5000L, "ads", "AppOpenAdLoadingTimeout");
        // Time already spent is deducted and the result is floored at zero: with a 5000 ms timeout
        // and a start 1200 ms ago, 3800 ms remain, and after 6000 ms, 0 remain. It is measured
        // before the post, so time the post waits in the queue is not deducted.
        long remaining = Math.max(0L, timeout - (android.os.SystemClock.elapsedRealtime() - startTime));
        activity.handler.post(() -> {
            AdManager adManager = AdManager.getInstance();
            // With no loader no ad can arrive, so the flow goes on as if the ad had failed.
            if (adManager.appOpenLoader == null) {
                activity.actionWhenFailedToShowAds();
                return;
            }
            adManager.requestLoad(AdType.AppOpen, activity.getAdPlacement());
            activity.countDownTimer = new AppOpenCountDownTimer(activity, remaining, timeout);
            activity.countDownTimer.start();
        });
    }
}
