/*
 * For kind 3, tells the AppOpenCountDownTimer's activity to go on as if the ad had failed to show.
 */
package com.applovin.impl.sdk.nativeAd;

import com.velvotra.director.activity.AppOpenCountDownTimer;

/**
 * Posted when the app open countdown ends (kind 3) without a ready ad: the landing activity goes
 * on without it.
 */
public final class f_2 implements Runnable {

    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            AppOpenCountDownTimer timer = (AppOpenCountDownTimer) target;
            // Skipped when the activity is already finishing, so the follow-up never runs on a
            // closing screen.
            if (!timer.activity.isFinishing()) {
                timer.activity.actionWhenFailedToShowAds();
            }
        }
    }
}
