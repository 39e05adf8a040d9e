/*
 * Adapts one captured object to three listener interfaces, and each callback casts f$0 to the type
 * it needs. An instance therefore works only for the role whose object it was given; the other
 * methods would throw ClassCastException. A completed selection action refreshes a
 * LocalVideoListFragment's list, a subtitle sync offset schedules a SyncDialogRunnable, and a
 * loaded native ad is shown in CloudLoginActivity.
 */
package app.download.ui;

import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;

import ads5.AdManager;
import ads5.NativeTemplate;
import app.ads.recycler.SelectionAdapter;
import app.cloud.ui.CloudLoginAdListener;
import app.log.MainThreadPoster;
import app.player.ui.SubtitleSheetView;
import app.player.ui.SyncDialogRunnable;
import app.subtitle2.SyncOffsetListener;
import nativeads.NativeAdFactory;

public final class AdLoadCallback implements SelectionAdapter.SelectionActionCallback, SyncOffsetListener, AdManager.NativeAdLoadListener {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ AdLoadCallback(Object obj) {
        this.f$0 = obj;
    }

    @Override // app.ads.recycler.SelectionAdapter.SelectionActionCallback
    public final void onComplete() {
        ((LocalVideoListFragment) this.f$0).adapter.notifyDataSetChanged();
    }

    @Override // app.subtitle2.SyncOffsetListener
    public final void onSyncOffset(float newOffsetSeconds) {
        SubtitleSheetView subtitleSheetView = (SubtitleSheetView) this.f$0;
        // The dialog work is posted with a 300 ms delay instead of running inside the listener
        // call.
        MainThreadPoster.postDelayed(new SyncDialogRunnable(subtitleSheetView, newOffsetSeconds), 300L);
    }

    @Override // ads5.AdManager.NativeAdLoadListener
    public final void onNativeAdLoaded() {
        CloudLoginActivity cloudLoginActivity = (CloudLoginActivity) this.f$0;
        AdManager.AdLoadHandle adLoadHandle = cloudLoginActivity.adRequest;
        // The ad is shown only when a request exists, its ad is ready and the activity is not
        // destroyed; otherwise the load event is dropped.
        if (adLoadHandle != null && adLoadHandle.isReady() && !cloudLoginActivity.isDestroyed()) {
            // A GONE container is made visible and emptied first, so old child views are not left
            // beside the new ad; a container that is already visible keeps its children.
            if (cloudLoginActivity.adsContainer.getVisibility() == 8) {
                cloudLoginActivity.adsContainer.setVisibility(0);
                cloudLoginActivity.adsContainer.removeAllViews();
            }
            NativeTemplate nativeAd = NativeAdFactory.smallLayout().createViewModel();
            cloudLoginActivity.adRequest.show(cloudLoginActivity.adsContainer, nativeAd, "N_CloudDriveLogin", new CloudLoginAdListener(cloudLoginActivity));
        }
    }
}
