/*
 * Forwards app-open ad show events to the landing activity held by the given timer. Closing and
 * failing to show call back into that activity, and a failure is also recorded in AdManager as
 * "failed_to_show" for the activity's placement. A successful show sets the shared static state to
 * AdShown.
 */
package com.velvotra.director.activity;

import ads5.AdManager;
import com.velvotra.director.BaseAppOpenLandingActivity;

import adtypes.AdType;

public final class AppOpenCallbacks implements AdManager.ShowCallback {
    public final AppOpenCountDownTimer timer;

    public AppOpenCallbacks(AppOpenCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdClosed() {
        timer.activity.onAppOpenAdClosed();
    }

    @Override
    public final void onAdFailedToShow() {
        BaseAppOpenLandingActivity.LOG.error("Fail to show app open ad", null);
        timer.activity.actionWhenFailedToShowAds();

        AdManager.getInstance().recordResult(AdType.AppOpen, timer.activity.getAdPlacement(), "failed_to_show");
    }

    @Override
    public final void onAdShowed() {
        BaseAppOpenLandingActivity.LOG.debug("App open ad showed");
        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.AppOpenState.AdShown;
    }
}
