/*
 * Serves five callback interfaces from one class, with f$0 typed per interface as the Javadoc
 * lists. The three-argument constructor also stores a path and task for onAdDone, which opens the
 * online video preview. The other callbacks show a native ad in an empty download list, merge
 * selection changes returned from the image preview, pass a remote-config success result on, and
 * hide the photo viewer's bars while zooming in.
 */
package app.download.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.PhotoItemClickListener;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import result.ResultListener;
import ads5.AdManager;
import ads5.NativeTemplate;
import analytics.AnalyticsTracker;
import app.norritro.ui.DownloadImageAdapter;
import app.log.Logger2;
import app.ui.dialog.ImageVideoSelectFragment;
import app.util.AdapterCache;
import app.util.AppUtils;
import browser.BrowserConfig;
import browser.DetectUrlTracker;
import model.DownloadItem;
import nativeads.NativeAdFactory;
import com.github.chrisbanes.photoview.OnScaleChangedListener;

import java.util.List;

import android.os.Bundle;

import ads.interstitial.InterstitialAdController;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

/**
 * f$0 depends on the interface used: DownloadedListFragment, ImageVideoSelectFragment,
 * RemoteConfigManager, a photo view holder, or DownloadingListFragment (the ad step).
 */
public final class ImagePreviewCallback implements AdManager.NativeAdLoadListener, ResultListener, OnSuccessListener, OnScaleChangedListener, InterstitialAdController.AdShowCallback {
    public final /* synthetic */ Object f$0;
    /**
     * Only the three-argument constructor sets path and task; onAdDone reads fields of task, so it
     * needs an instance built that way.
     */
    public String path;
    public DownloadTaskData task;

    /** DownloadingListFragment.previewImage: after the ad step, the task is played online from path. */
    public ImagePreviewCallback(Object obj, String path, DownloadTaskData task) {
        this.f$0 = obj;
        this.path = path;
        this.task = task;
    }

    @Override // InterstitialAdController.AdShowCallback
    public final void onAdDone() {
        DownloadingListFragment fragment = (DownloadingListFragment) this.f$0;
        // A detached fragment has no activity to start the preview from, so the step ends here.
        if (fragment.isDetached()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("isM3u8", task.isCompleted);
        extras.putString("refererListStr", task.cacheDir);
        PreviewOnlineVideoActivity.startPreviewActivity(fragment.getActivity(), path, task.videoName, task.url, task.localPath, extras, false);
    }

    public /* synthetic */ ImagePreviewCallback(Object obj) {
        this.f$0 = obj;
    }

    @Override // ads5.AdManager.NativeAdLoadListener
    public final void onNativeAdLoaded() {
        DownloadedListFragment fragment = (DownloadedListFragment) this.f$0;
        Logger2 logger = DownloadedListFragment.LOG;
        // The ad is shown only while the fragment is still attached.
        if (!fragment.isDetached()) {
            float screenWidthDp = AppUtils.getScreenWidthDp(fragment.requireContext());
            boolean configEnabled = BrowserConfig.enabled;
            // The layout is chosen by screen width: a 600 dp width is above 500 and gets the large
            // template, while a 360 dp width, or exactly 500 dp, gets the small one.
            NativeTemplate nativeAd = screenWidthDp > 500 ? NativeAdFactory.largeLayout().createViewModel() : NativeAdFactory.smallLayout().createViewModel();
            fragment.emptyViewAd.show(fragment.emptyViewAdContainer, nativeAd, "N_DownloadListEmptyView", null);
        }
    }

    @Override // activityresult.ResultListener
    public final void onActivityResult(Object result) {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.f$0;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 logger = ImageVideoSelectFragment.logger;
        Intent intent = activityResult.getData();
        Logger2 previewLogger = PreviewImageActivity.LOG;
        // Without the "UPDATED" extra the adapter is left as it is, and only the download flag
        // below is checked.
        if (intent != null && intent.getBooleanExtra("UPDATED", false)) {
            DetectUrlTracker instance = DetectUrlTracker.getInstance();
            instance.getClass();
            DetectUrlTracker.LOG.debug("clickSelectInImagePreView");
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackEvent("select_picture_in_preview_image_page", null);
            // The updated items come from the shared AdapterCache under a fixed key, not from the
            // intent; the cast requires a PageSource to be stored there.
            List<DownloadItem> updatedList = ((PreviewImageActivity.PageSource) AdapterCache.getInstance().get("image_select_detail://updated_data")).getSource();
            DownloadImageAdapter downloadImageAdapter = fragment.imageAdapter;
            if (downloadImageAdapter != null) {
                List<DownloadItem> list = downloadImageAdapter.items;
                if (list != null) {
                    if (list == null || updatedList == null) {
                        downloadImageAdapter.items = updatedList;
                        downloadImageAdapter.notifyDataSetChanged();
                    } else {
                        // When both lists exist, DiffUtil compares the old and new lists so only
                        // changed rows are rebound. The adapter's list is swapped before
                        // dispatching, so the updates apply to the new contents.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DownloadImageAdapter.ImageDiffCallback(list, updatedList));
                        downloadImageAdapter.items = updatedList;
                        diffResult.dispatchUpdatesTo(downloadImageAdapter);
                    }
                    downloadImageAdapter.items = updatedList;
                    // The select bar is refreshed after the adapter holds the new list, so its
                    // state matches the updated selection.
                    fragment.updateSelectBarState();
                }
            }
        }
        // Checked separately from UPDATED: a download request from the preview clicks the
        // fragment's download button, reusing that button's click handling.
        if (intent != null && intent.getBooleanExtra("key_if_download", false)) {
            MaterialButton materialButton = fragment.downloadButton;
            if (materialButton != null) {
                materialButton.performClick();
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // Passes the captured manager and the Boolean result from the task on to
        // RemoteConfigManager.b.
        RemoteConfigManager.b((RemoteConfigManager) this.f$0, (Boolean) result);
    }

    @Override // OnScaleChangedListener
    public final void onScaleChanged(float scaleFactor) {
        DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder holder = (DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder) this.f$0;
        float currentScale = holder.photoView.getScale();
        // Bars hide only when the scale step enlarges and the view is already above 1.0. For
        // example, a factor of 1.2 at scale 1.5 hides them, while a factor of 0.8 does not.
        if (scaleFactor > 1.0f && currentScale > 1.0f) {
            PhotoItemClickListener clickListener = holder.adapter.itemClickListener;
            if (clickListener != null) {
                DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity = clickListener.activity;
                Logger2 logger = DownloadTaskPhotoViewActivity.LOG;
                downloadTaskPhotoViewActivity.hideBars();
            }
        }
    }
}
