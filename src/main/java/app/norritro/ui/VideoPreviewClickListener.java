/*
 * Opens an online video preview for a tapped DownloadImageAdapter cell. With a host set, it logs
 * and tracks the click under the same names the image preview uses. Only in display mode 2 with a
 * non-empty item url does it pass a PreviewOnlineVideoAction to InterstitialAdController under the
 * I_PreviewVideo placement.
 */
package app.norritro.ui;

import android.text.TextUtils;
import android.view.View;

import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.PreviewOnlineVideoAction;
import app.ui.dialog.SelectAllChecker;
import browser.DetectUrlTracker;
import model.DownloadItem;

public final class VideoPreviewClickListener implements View.OnClickListener {
    public final DownloadImageAdapter adapter;
    public final DownloadItem item;

    public VideoPreviewClickListener(DownloadImageAdapter downloadImageAdapter, DownloadItem downloadItem) {
        this.adapter = downloadImageAdapter;
        this.item = downloadItem;
    }

    @Override
    public final void onClick(View v) {
        SelectAllChecker selectAllChecker = adapter.host;
        if (selectAllChecker != null) {
            DetectUrlTracker.getInstance().getClass();
            DetectUrlTracker.LOG.debug("clickImagePreView");
            AnalyticsTracker.getInstance().trackEvent("click_preview_image_in_detect_page", null);
            ImageVideoSelectFragment imageVideoSelectFragment = selectAllChecker.fragment;
            // In any other display mode, or with an empty url, the tap is tracked but opens
            // nothing.
            if (imageVideoSelectFragment.displayMode == 2) {
                DownloadItem downloadItem = item;
                if (!TextUtils.isEmpty(downloadItem.url)) {
                    InterstitialAdController.getInstance().showByProgressMode(imageVideoSelectFragment.requireActivity(), "I_PreviewVideo", new PreviewOnlineVideoAction(selectAllChecker, downloadItem));
                }
            }
        }
    }
}
