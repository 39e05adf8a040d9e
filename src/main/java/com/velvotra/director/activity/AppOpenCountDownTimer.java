/*
 * Polls every 200 ms, for the given duration, whether AdManager's app-open ad is ready. Once it
 * is, it cancels the activity's countdown and posts a UiActionRunnable one second later. When time
 * runs out, onFinish posts a different task to the activity's handler.
 */
package com.velvotra.director.activity;

import com.velvotra.director.BaseAppOpenLandingActivity;
import android.os.CountDownTimer;

import app.task.UiActionRunnable;

import com.applovin.impl.sdk.nativeAd.f_2;

import ads5.AdManager;

import bench.AdScene;
import bench.BenchAdManager;

public final class AppOpenCountDownTimer extends CountDownTimer {
    public final BaseAppOpenLandingActivity activity;
    public final long maxInterval;

    public AppOpenCountDownTimer(final BaseAppOpenLandingActivity activity, final long millisInFuture, long maxInterval) {
        super(millisInFuture, 200L);
        this.activity = activity;
        this.maxInterval = maxInterval;
    }

    @Override
    public final void onFinish() {
        activity.handler.post(new f_2(this, 3));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        AdManager.AppOpenAd appOpenAd = AdManager.getInstance().appOpenLoader;
        if (appOpenAd != null && appOpenAd.isReady()) {
            // Cancels the activity's countdown before scheduling the show task.
            activity.countDownTimer.cancel();

            BaseAppOpenLandingActivity.LOG.debug("App open is ready, begin to show");

            activity.handler.postDelayed(new UiActionRunnable(this, 2), 1000L);
        } else {
            BaseAppOpenLandingActivity.LOG.debug("Ad not ready, millisUntilFinished: " + millisUntilFinished + ", maxInterval: " + maxInterval);

            // In the last three seconds without a ready ad, a show opportunity is reported to
            // BenchAdManager once; the activity's flag keeps later ticks from reporting again.
            if (millisUntilFinished < 3000) {
                if (!activity.benchAdsOpportunityReported) {
                    BaseAppOpenLandingActivity.LOG.debug("Report BenchAds show opportunity");
                    BenchAdManager.getInstance().reportShowOpportunity(AdScene.AppOpen);
                    activity.benchAdsOpportunityReported = true;
                }
            }
        }
    }
}
