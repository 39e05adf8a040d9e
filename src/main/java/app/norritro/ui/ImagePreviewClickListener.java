/*
 * Opens the image preview for a tapped DownloadImageAdapter cell. With a host set, it logs and
 * tracks the click and builds the picture list to page through. It then passes a
 * PreviewImageAction with the selected count, that list and the tapped position to
 * InterstitialAdController under the I_PreviewImage placement. Nothing is shown without a host, or
 * when the picture list is null or empty.
 */
package app.norritro.ui;

import android.view.View;

import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.PreviewImageAction;
import app.ui.dialog.SelectAllChecker;
import browser.DetectUrlTracker;
import model.DownloadItem;
import model.PreviewParams;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewClickListener implements View.OnClickListener {

    public final DownloadImageAdapter adapter;
    public final int position;

    public ImagePreviewClickListener(DownloadImageAdapter downloadImageAdapter, int position) {
        this.adapter = downloadImageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SelectAllChecker selectAllChecker = adapter.host;
        if (selectAllChecker != null) {
            DetectUrlTracker.getInstance().getClass();
            DetectUrlTracker.LOG.debug("clickImagePreView");
            AnalyticsTracker.getInstance().trackEvent("click_preview_image_in_detect_page", null);
            ImageVideoSelectFragment imageVideoSelectFragment = selectAllChecker.fragment;
            List pictures;
            // In display mode 2 only items of type 1 are kept, in a new list; in any other mode
            // the adapter's items list is passed as is.
            if (imageVideoSelectFragment.displayMode == 2) {
                DownloadImageAdapter imageAdapter = imageVideoSelectFragment.imageAdapter;
                imageAdapter.getClass();
                ArrayList images = new ArrayList<>();
                pictures = images;
                List<DownloadItem> list = imageAdapter.items;
                if (list != null && list.size() > 0) {
                    for (DownloadItem downloadItem : imageAdapter.items) {
                        if (downloadItem.type == 1) {
                            images.add(downloadItem);
                        }
                    }
                }
            } else {
                pictures = imageVideoSelectFragment.imageAdapter.items;
            }
            if (pictures != null && !pictures.isEmpty()) {
                ArrayList selectedItems = imageVideoSelectFragment.imageAdapter.getSelectedItems();
                // A null selection list counts as 0 selected; three selected items give
                // PreviewParams(3, pictures).
                PreviewParams previewParams = new PreviewParams(selectedItems == null ? 0 : selectedItems.size(), pictures);
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                InterstitialAdController.getInstance().showByProgressMode(imageVideoSelectFragment.requireActivity(), "I_PreviewImage", new PreviewImageAction(selectAllChecker, previewParams, position));
            }
        }
    }
}
