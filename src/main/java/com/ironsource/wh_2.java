// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.subtitle2.SubtitleSettingsListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import app.download.ui.DownloadedListFragment;
import app.player.ui.EqualizerSheetView;
import app.subtitle2.SubtitleEnabledCallback;

/**
 * Listener object whose role is chosen by the constructor: it acts as a subtitle-settings listener
 * and as a fragment-result listener. first holds a DownloadedListFragment, an EqualizerSheetView
 * or a SubtitleEnabledCallback.
 */
public class wh_2 implements SubtitleSettingsListener, androidx.fragment.app.FragmentResultListener {
    public Object first;
    public int kind;

    public wh_2(DownloadedListFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public wh_2(EqualizerSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public wh_2(SubtitleEnabledCallback p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public Object b;

    /**
     * Settings delivered here are ignored, because the body is empty.
     */
    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
    }

    /**
     * DownloadedListFragment (kind 1): the sync-to-system-album progress dialog was dismissed. Only
     * a resumed activity shows the rating prompt, or the interstitial when no prompt was started.
     */
    @Override
    public void onFragmentResult(String requestKey, android.os.Bundle result) {
        // kind is not checked here, so first must be a DownloadedListFragment or the cast throws.
        DownloadedListFragment fragment = (DownloadedListFragment) this.first;
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        // The && short-circuits. The rating prompt is tried only for a resumed activity, and the
        // interstitial shows only when the prompt call returns false. A paused activity gets
        // neither.
        if (activity != null && activity.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED
                && !com.drasavik.main.ui.activity.RateStartsActivity.startRateStarsDialogIfNeeded(fragment.getContext())) {
            // The ad is requested under the placement name "I_ExportToSystemAlbum", with null as
            // the last argument.
            ads.interstitial.InterstitialAdController.getInstance().showByProgressMode(activity, "I_ExportToSystemAlbum", null);
        }
    }
}
