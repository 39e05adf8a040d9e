/*
 * On foreground, checks three conditions in order and opens the landing activity only if all pass:
 * there is a current activity, its class is not on the app open blacklist, and the ad manager
 * allows an app open ad for this placement.
 */
package app.ads3;

import android.app.Activity;
import android.content.Intent;

import com.drasavik.ads.BackToFrontLandingActivity;

import adcore.AppStateListener;
import ads.interstitial.AdDirector;
import ads5.AdManager;
import adtypes.AdType;
import app.log.ActivityTracker;

/**
 * The app came back to the front: unless its current screen is one that the app open lists leave
 * out (the launcher's own landing screen among them), the back-to-front landing screen opens over
 * it, shows the app open ad as it allows, and goes on.
 */
public final class AppBackToFrontListener implements AppStateListener {

    @Override
    public void onAppForeground() {
        Activity activity = ActivityTracker.getInstance().currentActivity;
        if (activity == null || AdDirector.appOpenBlacklist.contains(activity.getClass().getName())
                || !AdManager.getInstance().shouldShow(AdType.AppOpen, "O_AppBackToFront")) {
            return;
        }
        activity.startActivity(new Intent(activity, BackToFrontLandingActivity.class));
        // Passing 0 for both animations removes the transition, so the landing screen appears with
        // no visible switch.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAppBackground() {
    }
}
