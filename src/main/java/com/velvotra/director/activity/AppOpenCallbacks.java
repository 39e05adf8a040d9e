package com.velvotra.director.activity;

import adcore.AdManager;

import adtypes.AdType;

/**
 * Forwards app-open ad events from the timer to its landing activity.
 */
public final class AppOpenCallbacks {
    public final AppOpenCountDownTimer timer;

    public AppOpenCallbacks(AppOpenCountDownTimer timer) {
        this.timer = timer;
    }

    public final void onAdDismissed() {
        timer.activity.onAppOpenAdClosed();
    }

    public final void onAdFailedToShow() {
        BaseAppOpenLandingActivity.log.error("Fail to show app open ad", null);
        timer.activity.onAppOpenAdFailedToShow();

        // A failed show is also reported as an ad event under the activity's app-open scene.
        AdManager.getInstance().reportAdEvent(AdType.AppOpen, timer.activity.getAppOpenScene(), "failed_to_show");
    }

    public final void onAdShown() {
        BaseAppOpenLandingActivity.log.debug("App open ad showed");
        // Records in shared state that an app-open ad has been shown.
        BaseAppOpenLandingActivity.appOpenState = BaseAppOpenLandingActivity.AppOpenState.AdShown;
    }
}
