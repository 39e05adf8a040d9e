/*
 * Serves two owners. As a Consumer2 it turns an incoming Float into a cast volume, and as a native
 * ad listener it shows a loaded ad in the download fragment's ad container. Each callback casts
 * owner to its own class, so an instance only works for the callback that matches what it was
 * built with.
 */
package app.download.ui;

import ads5.AdManager;
import ads5.NativeTemplate;
import nativeads.NativeAdFactory;
import videoplayer.api.Consumer2;
import cast2.ThinkCastController;
import browser.BrowserConfig;
import app.util.AppUtils;

public final class AdLoadListener implements AdManager.NativeAdListener, Consumer2 {
    public final Object owner;

    public AdLoadListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void accept(Object obj) {
        // Raises the value by 0.07 and caps the result at 1.0: 0.5 becomes 0.57, and 0.98 becomes
        // 1.0.
        Float f = (Float) obj;
        ThinkCastController controller = (ThinkCastController) this.owner;
        float floatValue = f.floatValue();
        controller.setVolume(Math.min(1.0f, 0.07f + floatValue), new com.google.android.gms.internal.ads.n_2());
    }

    @Override
    public void onNativeAdLoaded() {
        DownloadFromAppFragment downloadDetailFragment = (DownloadFromAppFragment) this.owner;
        AdManager.AdLoadHandle adLoadHandle = downloadDetailFragment.adLoadRequest;
        // The ad is shown only while the request exists and reports ready, and the fragment is
        // still attached.
        if (adLoadHandle != null && adLoadHandle.isReady() && !downloadDetailFragment.isDetached()) {
            // 8 is View.GONE. A hidden container is made visible (0) and emptied before the ad
            // goes in; a container that is already visible keeps its views.
            if (downloadDetailFragment.adsContainer.getVisibility() == 8) {
                downloadDetailFragment.adsContainer.setVisibility(0);
                downloadDetailFragment.adsContainer.removeAllViews();
            }
            float screenWidthDp = AppUtils.getScreenWidthDp(downloadDetailFragment.requireContext());
            boolean z = BrowserConfig.enabled;
            // Screens wider than 500 dp get the large template and all others the small one, so
            // exactly 500 counts as small.
            NativeTemplate viewSpec = screenWidthDp > 500 ? NativeAdFactory.largeLayout().createViewModel() : NativeAdFactory.smallLayout().createViewModel();
            downloadDetailFragment.adLoadRequest.show(downloadDetailFragment.adsContainer, viewSpec, "N_AppTab", new AdDialogFailedCallback(downloadDetailFragment));
        }
    }
}
