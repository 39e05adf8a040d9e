// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.info.provider.subprovider;

import ads5.AdManager;
import app.ui.dialog.ImageVideoSelectFragment;

/**
 * Runnable with a kind code and two objects. Only kind 2 acts: first is an
 * ImageVideoSelectFragment and second is a Runnable.
 */
public class g_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public g_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The rewarded ad before an HD download: the reward starts the download; when no
                // ad can be shown, the retry action (second) runs.
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) first;
                Runnable retry = (Runnable) second;
                // A fragment without an activity returns before any ad is asked for, and the retry
                // does not run either.
                if (fragment.getActivity() == null) {
                    return;
                }
                // The rewarded ad is requested under the placement name "R_DownloadHDVideo".
                AdManager.getInstance().showRewardedAd(fragment.requireActivity(), "R_DownloadHDVideo", new AdManager.AdRewardListener() {
                    @Override
                    public void onUserEarnedReward() {
                        // Of the three callbacks, only the reward starts the download.
                        fragment.startDownloadSelected();
                    }

                    @Override
                    public void onAdUnavailable() {
                        // Unavailable and failed-to-show both end in the same retry. A null second
                        // would make either of them throw NullPointerException.
                        retry.run();
                    }

                    @Override
                    public void onAdFailedToShow() {
                        retry.run();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
