/*
 * Handles clicks from the local downloaded-files list of a LocalVideoListFragment. A long press
 * either enters selection mode or extends a drag selection. A tap checks the file, builds URIs for
 * every listed file and opens a preview at the tapped index, behind an interstitial ad step. The
 * "more" button shows a bottom menu, or a storage-missing dialog when the file is gone.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.thvideoplayer.model.UriData;
import com.drasavik.main.model.BottomMenuDataModel;
import com.drasavik.main.ui.activity.PreviewLocalVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import app.norritro.ui.ItemActionListener;
import app.ui.dialog.FileStorageNotExistedDialog;
import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.FileUtils;
import model.DownloadItem;
import logging.LogHelper;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LocalFileItemListener implements ItemActionListener {
    public final LocalVideoListFragment fragment;

    public LocalFileItemListener(LocalVideoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 长按事件
     */
    @Override
    public final boolean isSelected(int position) {
        // Always returns true, so the long press is reported as consumed in both branches.
        LogHelper.logValue("onItemLongClick : ", position, LocalVideoListFragment.LOG);
        //选择、不选择Item
        if (fragment.adapter.inSelectionMode) {
            // Already in select mode, a long press starts a drag selection from this item, passing
            // its list position and whether it is already selected.
            fragment.swipeTouchListener.startSelection(fragment.adapter.toAdapterPosition(position), fragment.adapter.isPositionSelected(position));
        } else {
            // Entering selection mode happens first, so the task posted below runs against the
            // list already in selection mode.
            fragment.setSelectionMode(true);

            // track
            AnalyticsTracker.getInstance().trackEvent("long_press_downloaded_item", null);

            // A Handler built with no arguments posts to the current thread's looper.
            // TabUpdateTask therefore runs after the current event finishes, not inside it.
            new Handler().post(new TabUpdateTask(this, position));
        }
        return true;
    }

    @Override
    public final void onItemClick(int position) {
        LogHelper.logValue("onItemClick : ", position, LocalVideoListFragment.LOG);
        // A click can arrive before the adapter exists or after it is gone, so a null adapter or
        // item ends the call silently.
        if (fragment.adapter == null) {
            return;
        }

        DownloadItem file = fragment.adapter.getItem(position);
        if (file == null) {
            return;
        }

        // track
        AnalyticsTracker.getInstance().trackEvent("play_video_in_device", null);

        // 播放视频
        String type = "*/*";
        int mediaType = file.mediaType;
        if (mediaType == 2) {
            type = "video/*";
        } else if (mediaType == 1) {
            type = "image/*";
        }

        // Both a null path and a path no longer on disk show the same "deleted" toast, and nothing
        // is opened.
        String filePath = file.path;
        if (filePath == null) {
            LocalVideoListFragment.LOG.error("open file failed, path is null", null);
            Toast.makeText(fragment.requireContext(), R.string.local_file_has_been_deleted, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FileUtils.exists(filePath)) {
            Toast.makeText(fragment.requireContext(), R.string.local_file_has_been_deleted, Toast.LENGTH_SHORT).show();
            return;
        }

        // Every item in the adapter becomes a File, not just the tapped one, so the preview can
        // page through the whole list from the tapped index.
        ArrayList<DownloadItem> downloadItems = fragment.adapter.files;
        ArrayList<File> srcFiles = new ArrayList<>();
        for (DownloadItem item : downloadItems) {
            File flushFile = new File(item.path);
            srcFiles.add(flushFile);
        }

        // The index is rechecked against the built list. For example, position 5 with only 5 files
        // gives index 5 >= size 5, which shows the toast instead of opening.
        if (position < 0 || srcFiles.size() <= position) {
            Toast.makeText(fragment.requireContext(), R.string.local_file_has_been_deleted, Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, PreviewLocalVideoActivity.class);
        ArrayList<UriData> uriDataList = new ArrayList<>();
        for (File srcFile : srcFiles) {
            uriDataList.add(new UriData(AppUtils.getFileUri(activity, srcFile)));
        }
        // The URI list travels through the shared AdapterCache under "url_data_list", not in the
        // intent. The intent carries only the index as "key_position".
        AdapterCache.getInstance().put(uriDataList, "url_data_list");
        intent.putExtra("key_position", position);
        // The open action is not started directly. It is wrapped in InterstitialShowCallback and
        // handed to the interstitial controller under placement "I_OpenFile".
        OpenFileAction openFileAction = new OpenFileAction(fragment, intent, type);
        InterstitialAdController.getInstance().showByProgressMode(fragment.requireActivity(), "I_OpenFile", new InterstitialShowCallback(openFileAction));
    }

    @Override
    public final void onMoreClick(int position) {
        LogHelper.logValue("onMoreClick : ", position, LocalVideoListFragment.LOG);
        //更多Dialog弹窗
        if (fragment.adapter == null) {
            return;
        }

        // The item is looked up twice. The first lookup only guards against null before path and
        // metadata are read.
        DownloadItem file = fragment.adapter.getItem(position);
        if (file == null) {
            return;
        }

        DownloadItem downloadItem = fragment.adapter.getItem(position);
        String path = Objects.requireNonNull(downloadItem).path;
        // The storage-missing dialog appears only when the file is absent and its path lies
        // outside "/storage/emulated/0". A missing file under that prefix still gets the menu.
        if (!FileUtils.exists(path) && !path.startsWith("/storage/emulated/0")) {
            fragment.showDialog(new FileStorageNotExistedDialog(), "LocalFileStorageIsNotExistDialogFragment");
            return;
        }

        BottomMenuDataModel bottomDialogItem = new BottomMenuDataModel();
        bottomDialogItem.filePath = path;
        bottomDialogItem.title = file.name;
        bottomDialogItem.mimeType = file.mimeType;
        bottomDialogItem.duration = file.duration;
        bottomDialogItem.durationText = file.durationText;

        //弹窗菜单选择回调
        BottomMenuLocalFragment bottomMenuDialog = new BottomMenuLocalFragment(bottomDialogItem);
        // The result listener for "request_key_open_website" is registered on the child fragment
        // manager before the menu is shown. It is tied to the fragment's lifecycle, so results
        // from the menu reach MultiCallbackAdapter2.
        fragment.getChildFragmentManager().setFragmentResultListener("request_key_open_website", fragment, new MultiCallbackAdapter2(fragment));
        fragment.showDialog(bottomMenuDialog, "MORE_DIALOG_TAG");
    }

    @Override
    public final void onSelectAllChanged(boolean allItemSelected) {
        // Select-all changes are only logged here, under the "onMoreClick" label.
        com.google.android.gms.internal.ads.g_2.d("onMoreClick : ", allItemSelected, LocalVideoListFragment.LOG);
    }
}
