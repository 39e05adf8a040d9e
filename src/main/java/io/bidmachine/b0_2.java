// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

import ads.interstitial.InterstitialAdController;
import app.videoplayer.FullScreenVideoController;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;

/**
 * Dispatches a fragment result by kind; first is stored as Object and cast back in the kind's
 * branch.
 */
public class b0_2 implements FragmentResultListener {
    public Object first;
    public int kind;

    public b0_2(FullScreenVideoController p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public b0_2(DownloadTaskPhotoViewActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Any kind but 3 ignores the result; requestKey and result are never read.
        if (kind == 3) {
            // The photo viewer's sync progress dialog was dismissed: while the viewer is resumed,
            // the rating prompt shows when due, else an interstitial.
            DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) first;
            // The RESUMED check keeps both prompts off a paused or stopped viewer. Because &&
            // short-circuits, the rating prompt is tried only while resumed, and the ad runs only
            // when that call returns false, so at most one shows.
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                    && !RateStartsActivity.startRateStarsDialogIfNeeded(activity)) {
                // The string names the ad spot and is passed as is.
                InterstitialAdController.getInstance().doShowAd(activity, "I_DeleteDownloadedTask", null);
            }
        }
    }
}
