package app.download.ui;

import app.ads.NativeAdLoader;
import app.ads.NativeAdViewSpec;
import app.ads.layout.NativeAdFactory;
import videoplayer.api.Consumer2;
import cast2.ThinkCastController;
import app.media.reader.SampleSeeker;
import app.media.reader.SampleTable;
import app.media.util.MediaUtil;
import browser.BrowserConfig;
import app.util.AppUtils;

/**
 * One callback object for several interfaces. Each method casts owner to the type it needs.
 */
public final class AdLoadListener implements NativeAdLoader.LoadCallback, Consumer2, SampleSeeker.TimeMapper {
    public final Object owner;

    public AdLoadListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public long timeToFrame(long j) {
        SampleTable sampleTable = (SampleTable) this.owner;
        // Time × sampleRate / 1,000,000, clamped to [0, sampleCount - 1]. For example, 1,500,000
        // at rate 44,100 gives 66,150.
        return MediaUtil.clamp((j * sampleTable.sampleRate) / 1000000, 0L, sampleTable.sampleCount - 1);
    }

    @Override
    public void onProgressChanged(Object obj) {
        Float f = (Float) obj;
        ThinkCastController controller = (ThinkCastController) this.owner;
        float floatValue = f.floatValue();
        // Progress is raised by 0.07 and capped at 1.0. For example, 0.5 becomes 0.57 and 0.95
        // becomes 1.0.
        controller.setProgress(Math.min(1.0f, 0.07f + floatValue), new com.google.android.gms.internal.ads.n_2());
    }

    @Override
    public void onNativeAdLoaded() {
        DownloadFromAppFragment downloadDetailFragment = (DownloadFromAppFragment) this.owner;
        NativeAdLoader.AdLoadHandle adLoadHandle = downloadDetailFragment.adLoadRequest;
        if (adLoadHandle != null && adLoadHandle.isLoaded() && !downloadDetailFragment.isDetached()) {
            // 8 is View.GONE and 0 is View.VISIBLE. The container is emptied only when it is first
            // revealed.
            if (downloadDetailFragment.adsContainer.getVisibility() == 8) {
                downloadDetailFragment.adsContainer.setVisibility(0);
                downloadDetailFragment.adsContainer.removeAllViews();
            }
            float screenWidthDp = AppUtils.getScreenWidthDp(downloadDetailFragment.requireContext());
            boolean z = BrowserConfig.enabled;
            // Screens wider than 500dp get the large ad layout; all others get the small one.
            NativeAdViewSpec viewSpec = screenWidthDp > 500 ? NativeAdFactory.large().build() : NativeAdFactory.small().build();
            downloadDetailFragment.adLoadRequest.show(downloadDetailFragment.adsContainer, viewSpec, "N_AppTab", new AdDialogFailedCallback(downloadDetailFragment));
        }
    }
}
