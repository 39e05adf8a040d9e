/*
 * Runs after an interstitial ad finishes and starts PreviewOnlineVideoActivity for one detected
 * video from the select fragment. The item's URL, title, author and referer are passed as
 * arguments. The M3U8 flag and a referer list string go in an extra Bundle, along with the
 * fragment's guide mode.
 */
package app.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

import ads.interstitial.InterstitialAdController;
import app.log.Logger2;
import model.DownloadItem;
import app.support.ThumbnailHelper;

public final class PreviewOnlineVideoAction implements InterstitialAdController.AdShowCallback {
    public final SelectAllChecker parent;
    public final DownloadItem data;

    public PreviewOnlineVideoAction(SelectAllChecker parent, DownloadItem data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public final void onAdDone() {
        Fragment parentFragment = parent.fragment;
        ImageVideoSelectFragment fragment = parent.fragment;
        // Stops if the fragment is detached or no longer added, since getActivity would no longer
        // give a usable host.
        if (parentFragment.isDetached() || !parentFragment.isAdded()) {
            return;
        }

        DownloadItem item = this.data;
        String refererList;
        // For an item backed by DownloadTaskData, the task's cacheDir is sent as refererListStr.
        // Otherwise the item's own referer is sent, so both referer values are then the same.
        if (item.task instanceof DownloadTaskData) {
            refererList = ((DownloadTaskData)item.task).cacheDir;
        } else {
            refererList = item.referer;
        }

        FragmentActivity activity = fragment.getActivity();
        String url = item.url;
        String title = item.title;
        String author = item.author;
        String referer = item.referer;
        boolean isM3u8 = item.isM3u8;
        Logger2 logger = ThumbnailHelper.log;
        Bundle extras = new Bundle();
        extras.putBoolean("isM3u8", isM3u8);
        extras.putString("refererListStr", refererList);
        // activity is non-null here, because the fragment passed the isAdded check above.
        PreviewOnlineVideoActivity.startPreviewActivity(activity, url, title, author, referer, extras, fragment.guideMode);
    }
}
