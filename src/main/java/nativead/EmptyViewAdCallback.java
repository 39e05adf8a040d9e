/*
 * Reacts to a loaded native ad by picking a template from the screen width and showing it in the
 * fragment's empty-view container, under the placement name N_DownloadListEmptyView. It reads the
 * fragment's nativeAdHandle and emptyViewAdContainer directly, so the handle must be non-null by
 * the time the ad loads.
 */
package nativead;

import ads5.AdManager;
import ads5.NativeTemplate;
import app.download.ui.DownloadingListFragment;
import app.util.AppUtils;
import nativeads.NativeAdFactory;

/**
 * The downloading list's empty-view native ad: once loaded, it is shown in the empty view's ad
 * container.
 */
public final class EmptyViewAdCallback implements AdManager.NativeAdListener {
    public final DownloadingListFragment fragment;

    public EmptyViewAdCallback(DownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNativeAdLoaded() {
        // A fragment that is not added is skipped, because requireContext below may throw without a host.
        if (!fragment.isAdded()) {
            return;
        }
        // Widths above 500dp get the large-screen template, like the placeholder inflated before
        // the load.
        float screenWidthDp = AppUtils.getScreenWidthDp(fragment.requireContext());
        // Example: a screen 411dp wide gets the small template and one 600dp wide the large;
        // exactly 500dp still gets the small.
        NativeTemplate nativeAd = screenWidthDp > 500 ? NativeAdFactory.largeLayout().createViewModel() : NativeAdFactory.smallLayout().createViewModel();
        fragment.nativeAdHandle.show(fragment.emptyViewAdContainer, nativeAd, "N_DownloadListEmptyView", null);
    }
}
