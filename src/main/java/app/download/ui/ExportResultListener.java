/*
 * Reacts to a fragment result from the album list's export flow by offering a follow-up, either a
 * rating prompt or an interstitial ad.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.drasavik.main.ui.activity.RateStartsActivity;

import ads.interstitial.InterstitialAdController;

public final class ExportResultListener implements androidx.fragment.app.FragmentResultListener {
   public final DownloadedAlbumListFragment fragment;

   public ExportResultListener(DownloadedAlbumListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFragmentResult(@NonNull String key, @NonNull Bundle bundle) {
      Fragment fragment = this.fragment;
      FragmentActivity activity = fragment.getActivity();
      // Nothing is shown unless the hosting activity is resumed, so a result that arrives while it
      // is in the background is dropped.
      if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
         // The rating dialog takes priority; the ad shows only when that dialog was not started.
         if (!RateStartsActivity.startRateStarsDialogIfNeeded(fragment.getContext())) {
            InterstitialAdController.getInstance().showByProgressMode(activity, "I_ExportToSystemAlbum", null);
         }

      }
   }
}
