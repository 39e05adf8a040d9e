/*
 * Operates on a MediaGroupAdapter's shared selection state. toggleSelection adds or removes one
 * item in the index-keyed selectedItems array and in the url set selectedKeys. It then reports the
 * selected and total counts to the callback and redraws that row with the selection payload.
 * playOnline logs the item's url and asks the interstitial ad controller to run a preview launch
 * task for it.
 */
package app.norritro.ui;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import ads.interstitial.InterstitialAdController;
import pellanor.CallbackTarget;
import model.DownloadItem;
import app.ui.dialog.DialogHolder;
import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.PreviewLaunchTask;

public final class SelectionHelper {
    public final MediaGroupAdapter adapter;

    public SelectionHelper(MediaGroupAdapter adapter) {
        this.adapter = adapter;
    }

    public final void toggleSelection(ImageAndVideoDownloadSelectPresenter.SelectItem selectItem, int itemIndex) {
        DownloadItem downloadItem = selectItem.info;
        // Flags the selection as changed before it is updated.
        adapter.selectionDirty = true;
        SparseArray<DownloadItem> sparseArray = adapter.selectedItems;
        DownloadItem downloadItem2 = sparseArray.get(itemIndex);
        // A stored item with the same url at this index means deselect. Otherwise the new item is
        // stored at the index, replacing any other one. Example: tapping index 2 twice first adds
        // and then removes it.
        if (downloadItem2 != null && downloadItem2.url.equals(downloadItem.url)) {
            sparseArray.remove(itemIndex);
            adapter.selectedKeys.remove(downloadItem.url);
        } else {
            sparseArray.put(itemIndex, downloadItem);
            adapter.selectedKeys.add(downloadItem.url);
        }
        MediaGroupAdapter mediaGroupAdapter = adapter;
        CallbackTarget callbackTarget = mediaGroupAdapter.callback;
        if (callbackTarget != null) {
            callbackTarget.onSelectionChanged(mediaGroupAdapter.selectedItems.size(), adapter.items.size());
        }
        // With a payload, RecyclerView passes it to the partial onBindViewHolder instead of
        // requesting a full rebind.
        adapter.notifyItemChanged(itemIndex, MediaGroupAdapter.PAYLOAD_SELECTION);
    }

    public final void playOnline(DownloadItem downloadItem) {
        DialogHolder dialogHolder = adapter.dialogHolder;
        // Without a dialog holder there is no fragment to get an activity from, so nothing
        // happens.
        if (dialogHolder == null) {
            return;
        }
        String str = null;
        if (downloadItem != null) {
            str = downloadItem.url;
        }
        if (str != null) {
            ImageVideoSelectFragment.logger.debug("Play online, url: " + str);
            InterstitialAdController adController = InterstitialAdController.getInstance();
            FragmentActivity requireActivity = dialogHolder.fragment.requireActivity();
            // Prefer the title when both author and title are known
            String string = (TextUtils.isEmpty(downloadItem.author) || TextUtils.isEmpty(downloadItem.title)) ? str : downloadItem.title;
            // The preview runs through the ad controller under the placement name I_PreviewVideo.
            // The launch task carries the holder, the chosen label and the item.
            adController.showByProgressMode(requireActivity, "I_PreviewVideo", new PreviewLaunchTask(dialogHolder, string, downloadItem));
            return;
        }
        // Reached when the item or its url is null.
        ImageVideoSelectFragment.logger.debug("downloadResult is null or downloadResult.url is null");
    }
}
