/*
 * Carries a CastImageActivity reference, fixed at construction, so later code can finish that
 * activity.
 */
package app.ui.listeners;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;

/**
 * Holds the CastImageActivity that is finished once its closing interstitial is done.
 */
public final class ActivityFinishCallback {
    public final CastImageActivity activity;

    public ActivityFinishCallback(CastImageActivity activity) {
        this.activity = activity;
    }
}
