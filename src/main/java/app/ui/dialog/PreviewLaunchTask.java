/*
 * Callback run after an interstitial ad finishes. It opens the online video preview screen for the
 * chosen download item, passing the URL, title, author, thumbnail and the fragment's guide mode.
 */
package app.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

import app.support.ThumbnailHelper;
import app.log.Logger2;
import model.DownloadItem;
import ads.interstitial.InterstitialAdController;

public final class PreviewLaunchTask implements InterstitialAdController.AdShowCallback {

	public final DialogHolder holder;
	public final String url;
	public final DownloadItem item;

	public PreviewLaunchTask(DialogHolder dialogHolder, String str, DownloadItem downloadItem) {
		this.holder = dialogHolder;
		this.url = str;
		this.item = downloadItem;
	}

	@Override
	public final void onAdDone() {
		DialogHolder c = this.holder;
		ImageVideoSelectFragment holder = c.fragment;
		// Returns without launching when the select fragment has been detached by the time the ad
		// is done.
		if (holder.isDetached()) {
			return;
		}
		FragmentActivity activity = holder.getActivity();
		DownloadItem downloadItem = this.item;
		String str = downloadItem.title;
		String str2 = downloadItem.author;
		String str3 = downloadItem.thumbnailUrl;
		boolean z = downloadItem.isM3u8;
		String str4 = downloadItem.refererListStr;

		Logger2 logger2 = ThumbnailHelper.log;
		// Only the m3u8 flag and the referer list travel in the extras bundle. The other item
		// fields are passed as separate arguments.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isM3u8", z);
		bundle.putString("refererListStr", str4);

		boolean guideMode = holder.guideMode;
		PreviewOnlineVideoActivity.startPreviewActivity(activity, this.url, str, str2, str3, bundle, guideMode);
	}
}
