/*
 * Serves two unrelated callbacks through one stored object. A title bar click opens the
 * display-mode picker for a folder's video list. A loaded native ad is placed into the ad
 * container of an ImageVideoSelectFragment. Each callback casts the same field to its own type, so
 * an instance works only for the callback that its constructor argument fits.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;

import ads5.AdManager;
import nativeads.NativeAdFactory;
import app.util.AppUtils;

public final class AlbumDisplayListener implements AdManager.NativeAdLoadListener, TitleBar.TitleBarClickCallback {
    public final Object activity;

    public AlbumDisplayListener(Object obj) {
        this.activity = obj;
    }

    @Override
    public void onClick(View view) {
        LocalVideoListInFolderActivity localVideoListInFolderActivity = (LocalVideoListInFolderActivity) this.activity;
        // Hands the dialog the result of v_2.a on the activity's current displayMode and shows it
        // under a fixed tag.
        localVideoListInFolderActivity.showDialogFragment(DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(localVideoListInFolderActivity.displayMode)), "DisplayModeDialogFragment");
    }

    @Override
    public void onNativeAdLoaded() {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.activity;
        AdManager.AdLoadHandle adLoadHandle = fragment.adLoadHandle;
        // The ad is skipped if the handle is null, not ready, or the fragment is detached, because
        // requireActivity would throw in that last case.
        if (adLoadHandle != null && adLoadHandle.isReady() && fragment.isAdded()) {
            // Wide screens (over 600dp) get the large native ad layout
            boolean wide = AppUtils.getScreenSizeDp(fragment.requireActivity()).width > 600.0f;
            // The layout is inflated only while the container is GONE (8), so later loads reuse
            // the views already shown and only rebind them through show.
            if (fragment.adsContainer.getVisibility() == 8) {
                fragment.adsContainer.setVisibility(0);
                fragment.adsContainer.removeAllViews();
                fragment.adsContainer.addView(wide ? NativeAdFactory.largeLayout().inflateView(fragment.requireContext()) : NativeAdFactory.smallLayout().inflateView(fragment.requireContext()), new ViewGroup.LayoutParams(-1, -2));
            }
            // The view model must come from the same large or small layout as the inflated views,
            // so both use the same wide test.
            fragment.adLoadHandle.show(fragment.adsContainer, wide ? NativeAdFactory.largeLayout().createViewModel() : NativeAdFactory.smallLayout().createViewModel(), "N_ImageVideoSelectDialog", new AdFailedToShowListener(fragment));
        }
    }
}
