package app.startup;

import ads.interstitial.InterstitialAdController;
import app.log.Logger2;
import app.ui.listeners.ActivityFinishCallback;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;

public final class CastImageFinishListener implements InterstitialAdController.AdShowCallback {
    public final ActivityFinishCallback activityRef;

    public CastImageFinishListener(ActivityFinishCallback activityHolder) {
        this.activityRef = activityHolder;
    }

    /**
     * Runs after the interstitial ad is done: the image cast stops and its screen closes.
     */
    @Override
    public final void onAdDone() {
        CastImageActivity activity = (CastImageActivity) this.activityRef.activity;
        Logger2 logger = CastImageActivity.logger;
        activity.stopAndFinish();
    }
}
