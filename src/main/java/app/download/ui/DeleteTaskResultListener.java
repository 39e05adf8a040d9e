/*
 * Handles the fragment result sent after downloaded tasks are deleted. It shows either the rating
 * dialog or an interstitial ad, and only while the host activity is resumed.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import ads.interstitial.InterstitialAdController;
import com.drasavik.main.ui.activity.RateStartsActivity;

public final class DeleteTaskResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedAlbumListFragment fragment;

    public DeleteTaskResultListener(DownloadedAlbumListFragment downloadedAlbumListFragment) {
        this.fragment = downloadedAlbumListFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // Returns early when the fragment has no activity or the activity is not in RESUMED state,
        // so nothing is shown over a stopped or backgrounded screen.
        if (activity == null || activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // The ad is tried only when the rating dialog was not started, so at most one of the two
        // appears for each result.
        if (!RateStartsActivity.startRateStarsDialogIfNeeded(fragment.getContext())) {
            InterstitialAdController.getInstance().showByProgressMode(activity, "I_DeleteDownloadedTask", null);
        }
    }
}
