/*
 * Keeps the show time of a full-screen ad on the shared AdsSetupDelegate. Only interstitial and
 * rewarded events count, and any other ad type is ignored.
 */
package app.ads3;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import ads5.AdEventListener;
import adtypes.AdInfo2;
import adtypes.AdType;

public final class AdShowTimeTracker implements AdEventListener {
    public final AdsSetupDelegate delegate;

    public AdShowTimeTracker(AdsSetupDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdShowed(@NonNull AdType adType, @NonNull AdInfo2 adInfo) {
        if (adType != AdType.Interstitial && adType != AdType.Rewarded) {
            return;
        }
        // Uses the monotonic elapsed-realtime clock, the same one AppOpenAdLifecycleListener
        // compares against.
        delegate.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdClosed(@NonNull AdType adType, @NonNull AdInfo2 adInfo) {
        if (adType != AdType.Interstitial && adType != AdType.Rewarded) {
            return;
        }
        // Zero means no full-screen ad is on screen, and the background check needs a value above
        // zero.
        delegate.lastShownTime = 0L;
    }
}
