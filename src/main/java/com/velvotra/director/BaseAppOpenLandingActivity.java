/*
 * Runs a landing screen through a fixed sequence: wait for remote config if needed, optionally
 * handle UMP consent, decide whether to show an app-open ad, then go to the next action, which by
 * default finishes the activity. Progress is kept in the static int state, using the values in
 * AppOpenState, so every instance shares it. onPostCreate starts the sequence, and onResume picks
 * up steps that ended while the view was paused. Subclasses supply the placement and may override
 * shouldHandleUmp, shouldShowAppOpenByChild and goToNextAction.
 */
package com.velvotra.director;


import adcore.AdStateListener;
import adcore.FeedbackManager;

import ads.interstitial.AdDirector;
import adtypes.AdType;
import app.download.ui.CallbackAdapter3;

import states.StateUtils;

import adhelper.AppOpenLoadRunnable;
import adhelper.AppOpenRunnable;
import adhelper.RemoteConfigCallback;

import app.remoteconfig.RemoteConfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.mvp.Presenter;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.ArrayList;

import app.log.Logger2;

public abstract class BaseAppOpenLandingActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    public static final Logger2 LOG = new Logger2("BaseAppOpenLandingActivity");
    // Current step of the landing flow, readable through StateUtils.toName
    public static int state = 1;
    /**
     * Registered with RemoteConfig when config is not ready yet. It is removed in onDestroy only
     * while state is still 2.
     */
    public final RemoteConfigCallback remoteConfigCallback = new RemoteConfigCallback(this, 0);
    /**
     * Makes sure onAppOpenAdClosed moves on at most once, even if the close is reported more than
     * once.
     */
    public boolean adClosedCalled = false;
    public boolean isViewPaused;
    public com.velvotra.director.activity.AppOpenCountDownTimer countDownTimer;
    public boolean benchAdsOpportunityReported;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-looper handler used in onResume for the delayed retry of the bench ad.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // The callback is only still registered while the flow waits for remote config. The
        // listener list is locked while it is removed.
        if (state == 2) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            synchronized (remoteConfig.listeners) {
                remoteConfig.listeners.remove(this.remoteConfigCallback);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public final void onPause() {
        LOG.info("onPause");
        // Read by actionWhenFailedToShowAds to postpone leaving until the view resumes.
        isViewPaused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        isViewPaused = false;
        LOG.info("onResume, state: " + StateUtils.toName(state));
        // States 3, 5 and 7 mean a step finished while paused, so the show decision runs again.
        // For example, from state 7 showAppOpenAdOrNot sets state to 6 and rechecks everything.
        if (state == 5 || state == 3 || state == 7) {
            LOG.info("Show ad blocked by view paused, continue to show ad");
            this.showAppOpenAdOrNot();
            return;
        } else if (state == 8) {
            LOG.info("Showing bench ad blocked by view paused, continue to show bench ad");
            // State is moved back to 6 before the retry is posted one second later, so another
            // resume in that time falls into the "showing ad" branch.
            state = 6;
            this.handler.postDelayed(new AppOpenRunnable(this, 0), 1000L);
            return;
        } else if (state == 9) {
            LOG.info("HasShownAd, wait 2s to check if ad close callback is called.");
            // Handler() with no looper binds to the calling thread's looper, which is the main
            // thread here because onResume runs on it.
            new Handler().postDelayed(new AppOpenRunnable(this, 1), 2000L);
            return;
        } else if (state == 11) {
            LOG.info("Last ad failed to show but view paused, just call next action");
            // The failure was already recorded while paused, so the flow only moves on now and
            // marks the state as 10.
            this.goToNextAction();
            state = 10;
            return;
        } else if (state == 2) {
            LOG.info("Is waiting for remote config, do nothing but wait");
            return;
        } else if (state == 4) {
            LOG.info("Is handling ump, do nothing but wait");
            return;
        } else if (state == 6) {
            LOG.info("Is showing ad, do nothing but wait");
            return;
        } else {
            LOG.info("Other state: " + StateUtils.toName(state) + ", do nothing");
            return;
        }
    }

    /**
     * Used as the placement for the ready notification, the shouldShowAd check and the failure
     * report.
     */
    public abstract String getAdPlacement();

    /** The values of state, one per step of the landing flow. */
    public static final class AppOpenState {
        public static final int Init = 1;
        public static final int WaitingRemoteConfig = 2;
        public static final int RemoteConfigReadyButViewPaused = 3;
        public static final int HandlingUmp = 4;
        public static final int UmpHandledButViewPaused = 5;
        public static final int ShowingAds = 6;
        public static final int ReadyToShowButViewPaused = 7;
        public static final int ShowingBenchAdsButViewPaused = 8;
        public static final int AdShown = 9;
        public static final int FailedToShowAds = 10;
        public static final int FailedToShowAdsButViewPaused = 11;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LOG.info("onPostCreate");
        if (isFinishing()) {
            return;
        }
        FeedbackManager manager = FeedbackManager.getInstance();
        String placement = this.getAdPlacement();
        ArrayList listeners = manager.placementCallbacks.listeners;
        // Every placement listener is told the placement is ready before any config or consent
        // step starts.
        if (!listeners.isEmpty()) {
            for (AdStateListener listener : (ArrayList<AdStateListener>) listeners) {
                listener.onPlacementReady(placement);
            }
        }
        // The flow stops here with state 2 and the callback registered. Nothing below runs in this
        // call.
        if (!RemoteConfig.getInstance().ready) {
            LOG.info("Wait for remote config ready");
            state = 2;
            RemoteConfig.getInstance().addListener(this.remoteConfigCallback);
            return;
        }
        // handleUmp returns false when the subclass opts out, and in that case the show decision
        // runs at once.
        if (!this.handleUmp()) {
            this.showAppOpenAdOrNot();
        }
    }

    public final boolean handleUmp() {
        if (!this.shouldHandleUmp()) {
            LOG.info("Should not handle UMP by sub class's shouldHandleUMP override, class: " + this.getClass().getSimpleName());
            return false;
        }
        LOG.info("start handling UMP");
        state = 4;
        // State stays 4 until the consent flow hands back control, for example through
        // proceedAfterUmp.
        AdDirector.handleUmp(this, new CallbackAdapter3(this));
        return true;
    }

    /** The consent step is done: the show decision runs. */
    public final void proceedAfterUmp() {
        showAppOpenAdOrNot();
    }

    /**
     * Subclasses return false to skip consent handling entirely.
     */
    public boolean shouldHandleUmp() {
        return true;
    }

    public boolean shouldShowAppOpenByChild() {
        return true;
    }

    public final void showAppOpenAdOrNot() {
        // Set before the checks, so a failure below overwrites it with 10 or 11.
        state = 6;
        boolean isAppOpenAdsEnabled = RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true);
        boolean shouldShowAppOpen = AdDirector.shouldShowAd(this, AdType.AppOpen, this.getAdPlacement());
        boolean shouldShowAppOpenByChild = this.shouldShowAppOpenByChild();
        LOG.info("showAppOpenAdOrNot, isAppOpenAdEnabled: " + isAppOpenAdsEnabled +
                ", shouldShowAd: " + shouldShowAppOpen + ", shouldShowAppOpenByChildActivity: " + shouldShowAppOpenByChild);
        if (!isAppOpenAdsEnabled || !shouldShowAppOpen || !shouldShowAppOpenByChild) {
            this.actionWhenFailedToShowAds();
            String reason;
            // The reason names the first check that failed, in order. For example, enabled true,
            // shouldShowAd true and child false gives "other".
            if (!isAppOpenAdsEnabled) {
                reason = "not_enabled";
            } else if (!shouldShowAppOpen) {
                reason = "should_not_show";
            } else {
                reason = "other";
            }
            LOG.info("onFailedToShowAppOpenAds, reason: " + reason);
            FeedbackManager.getInstance().onAppOpenFailed(AdType.AppOpen, this.getAdPlacement(), reason);
            return;
        }
        LOG.info("Begin to show app open ads");
        LOG.info("tryToShowAppOpenAd");
        // Loading runs off the main thread, and the start time is taken from elapsedRealtime so
        // the runnable can measure elapsed time.
        new Thread(new AppOpenLoadRunnable(this, SystemClock.elapsedRealtime(), 0)).start();
    }

    public void goToNextAction() {
        this.finish();
        // Passing 0, 0 turns off the exit animation.
        this.overridePendingTransition(0, 0);
    }

    public final void onAppOpenAdClosed() {
        LOG.info("on app open ad closed");
        if (isFinishing() || this.adClosedCalled) {
            LOG.info("finishing or has called mIsOnAdClosedCallbackCalled, dont' call again");
            return;
        }
        this.goToNextAction();
        // Set after the next action so a repeated close is ignored.
        this.adClosedCalled = true;
    }

    public final void actionWhenFailedToShowAds() {
        // While paused, only the state is recorded. onResume sees 11 and moves on later.
        if (this.isViewPaused) {
            state = 11;
            LOG.info("actionWhenFailedToShowAds, mState: " + StateUtils.toName(state));
            return;
        }
        state = 10;
        if (!isFinishing()) {
            this.goToNextAction();
        }
        LOG.info("actionWhenFailedToShowAds, mState: " + StateUtils.toName(state));
    }
}
