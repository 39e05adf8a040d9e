/*
 * Interstitial-ad callback that closes a CastWebVideoActivity once the ad is done, reaching it
 * through the activity field of the NotificationToggleCallback given at construction.
 */
package app.startup;

import ads.interstitial.InterstitialAdController;
import app.ui.listeners.NotificationToggleCallback;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class CastWebVideoFinishListener implements InterstitialAdController.AdShowCallback {
    public final NotificationToggleCallback activityRef;

    public CastWebVideoFinishListener(NotificationToggleCallback notificationToggleCallback) {
        this.activityRef = notificationToggleCallback;
    }

    @Override
    public final void onAdDone() {
        ((CastWebVideoActivity) this.activityRef.activity).finish();
    }
}
