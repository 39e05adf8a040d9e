package app.ui.dialog;

import com.applovin.impl.eb_2;

import ads5.AdManager;

/**
 * Bridges rewarded-ad events to the fragment. Only earning the reward starts a download.
 */
public final class RewardedCallbackAdapter implements AdManager.AdRewardListener {

    // Reference to the containing fragment
    public final ImageVideoSelectFragment fragment;

    // The callback action to be executed when ad closes
    public final eb_2 onAdClosedAction;

    /**
     * Constructor that initializes the fragment and the callback action.
     *
     * @param fragment The reference to the ImageVideoSelectFragment.
     * @param onAdClosedAction The action to be executed when the ad closes.
     */
    public RewardedCallbackAdapter(ImageVideoSelectFragment fragment, eb_2 onAdClosedAction) {
        this.fragment = fragment;
        this.onAdClosedAction = onAdClosedAction;
    }

    // Handle the event when the ad is closed.
    @Override
    public final void onAdClosed() {
        // Runs the action whether or not a reward was earned.
        onAdClosedAction.run();  // Run the callback action
    }

    // Handle the event when the user earns a reward after the ad.
    @Override
    public final void onUserEarnedReward() {
        fragment.startDownloadSelected();
    }
}
