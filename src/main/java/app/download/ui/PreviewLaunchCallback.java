/*
 * Opens the online video preview once an interstitial ad is done, using the url and download task
 * captured when the callback was built. Nothing is launched if the downloading list fragment has
 * been detached by then.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ads.interstitial.InterstitialAdController;
import app.log.Logger2;
import app.support.ThumbnailHelper;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

public final class PreviewLaunchCallback implements InterstitialAdController.AdShowCallback {
    public final DownloadingListFragment owner;
    public final String url;
    public final DownloadTaskData item;

    public PreviewLaunchCallback(DownloadingListFragment owner, String url, DownloadTaskData item) {
        this.owner = owner;
        this.url = url;
        this.item = item;
    }

    @Override
    public final void onAdDone() {
        final DownloadingListFragment fragment = this.owner;
        if (!fragment.isDetached()) {
            final FragmentActivity activity = fragment.getActivity();
            final String videoName = this.item.videoName;
            final String localPath = this.item.localPath;
            final String mimeType = this.item.mimeType;
            final boolean isM3u8 = this.item.isCompleted;
            final String refererList = this.item.cacheDir;
            final Logger2 log = ThumbnailHelper.log;
            // The item's isCompleted flag goes into the bundle under isM3u8 and its cacheDir under
            // refererListStr, beside the name, local path and MIME type passed directly.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isM3u8", isM3u8);
            bundle.putString("refererListStr", refererList);
            PreviewOnlineVideoActivity.startPreviewActivity(activity, this.url, videoName, localPath, mimeType, bundle, true);
        }
    }
}
