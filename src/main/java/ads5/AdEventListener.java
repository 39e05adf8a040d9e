/*
 * A listener interface whose callbacks all default to doing nothing, so implementers override only
 * the events they need. AdManager.addAdEventListener puts instances into AdListenerRegistry, and
 * the loaders and reporters loop over that list.
 */
package ads5;

import android.app.Activity;

import adtypes.AdInfo2;
import ads2.AdRevenue;
import adtypes.AdType;

/**
 * Told of the ad events of every format; each callback does nothing unless overridden.
 */
public interface AdEventListener {

    default void onShowAdRequested(Activity activity) {
    }

    /** An activity of the app was resumed. */
    default void onActivity(Activity activity) {
    }

    /**
     * This overload carries the revenue of a paid event from PaidEventReporter; the one below
     * carries only the format and scene info.
     */
    default void onAdImpression(AdRevenue adRevenue) {
    }

    default void onAdImpression(AdType adType, AdInfo2 adInfo) {
    }

    default void onAdClicked(AdType adType, AdInfo2 adInfo) {
    }

    default void onAdClosed(AdType adType, AdInfo2 adInfo) {
    }

    default void onAdShowed(AdType adType, AdInfo2 adInfo) {
    }

    default void onAdLoaded() {
    }

    /** The user earned the reward of a rewarded ad. */
    default void onUserEarnedReward() {
    }
}
