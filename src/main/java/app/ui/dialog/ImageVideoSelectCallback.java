/*
 * Passes check-change events from the image and video select view to the fragment that owns it.
 * onShowPlayTips replaces the selector with a play-video tips dialog hosted by the parent browser
 * fragment. onSelectAllChanged selects or clears items in the fragment's media adapter, refreshes
 * the changed rows and reports the new counts to the adapter's callback. Plain check changes are
 * ignored.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.norritro.ui.MediaGroupAdapter;
import app.download.ui.WebBrowserFragment;
import model.DownloadItem;
import app.util.LogFormatter;
import pellanor.CallbackTarget;
import com.drasavik.main.ui.view.CheckChangeListener;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import fragment.DelegatingFragment;

import java.util.ArrayList;

public final class ImageVideoSelectCallback implements CheckChangeListener {

    public final ImageVideoSelectFragment fragment;

    public ImageVideoSelectCallback(ImageVideoSelectFragment imageVideoSelectFragment) {
        this.fragment = imageVideoSelectFragment;
    }

    @Override
    public final void onCheckedChanged(boolean z) {}

    @Override
    public final void onShowPlayTips() {
        ImageVideoSelectFragment imageVideoSelectFragment = this.fragment;
        // Needs a non-empty referrer URL and a WebBrowserFragment parent. Otherwise nothing is
        // shown and the selector stays open.
        if (!TextUtils.isEmpty(imageVideoSelectFragment.referrerUrl) && (imageVideoSelectFragment.getParentFragment() instanceof WebBrowserFragment)) {
            DelegatingFragment webBrowserFragment = (WebBrowserFragment) imageVideoSelectFragment.getParentFragment();
            // Without a context the tips dialog is skipped, but the selector is still dismissed.
            if (imageVideoSelectFragment.getContext() != null) {
                Bundle a = LogFormatter.bundleOf("url", imageVideoSelectFragment.referrerUrl);
                PlayVideoTipsDialog playVideoTipsDialog = new PlayVideoTipsDialog();
                playVideoTipsDialog.setArguments(a);
                webBrowserFragment.showDialog(playVideoTipsDialog, "PlayVideoTipsDialogFragment");
            }
            imageVideoSelectFragment.dismiss();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onSelectAllChanged(boolean z) {
        // Nothing happens when the fragment has no adapter yet.
        MediaGroupAdapter mediaGroupAdapter = this.fragment.mediaAdapter;
        if (mediaGroupAdapter != null) {
            ArrayList mChildDownloadInfoItems = mediaGroupAdapter.items;
            SparseArray<DownloadItem> mSelectedArray = mediaGroupAdapter.selectedItems;
            if (z) {
                // Select all: each group index with no selection yet gets the first item of its
                // group as its selection, that item's key is recorded and the row is refreshed
                // with the check payload. Indexes that are already selected keep their current
                // item. For example, with 3 groups and index 1 already selected, only indexes 0
                // and 2 change.
                mediaGroupAdapter.selectionDirty = true;
                // With no groups nothing is selected, but the callback still receives the current
                // counts.
                if (mChildDownloadInfoItems.size() <= 0) {
                    CallbackTarget callback = mediaGroupAdapter.callback;
                    if (callback != null) {
                        callback.onSelectionChanged(mSelectedArray.size(), mChildDownloadInfoItems.size());
                        return;
                    }
                    return;
                }
                for (int i = 0; i < mChildDownloadInfoItems.size(); i++) {
                    if (mSelectedArray.get(i) == null) {
                        ImageAndVideoDownloadSelectPresenter.SelectionGroup selectionGroup = (ImageAndVideoDownloadSelectPresenter.SelectionGroup) mChildDownloadInfoItems.get(i);
                        // Null groups and empty groups are skipped and stay unselected, so the
                        // reported selected count can be lower than the group count.
                        if (selectionGroup != null) {
                            ArrayList arrayList = selectionGroup.items;
                            if (arrayList.size() > 0) {
                                ImageAndVideoDownloadSelectPresenter.SelectItem selectItem = (ImageAndVideoDownloadSelectPresenter.SelectItem) arrayList.get(0);
                                mSelectedArray.put(i, selectItem.info);
                                String str = selectItem.info.key;
                                // An item without a key is still selected but is not added to
                                // selectedKeys.
                                if (str != null) {
                                    mediaGroupAdapter.selectedKeys.add(str);
                                }
                                mediaGroupAdapter.notifyItemChanged(i, MediaGroupAdapter.PAYLOAD_CHECK);
                            }
                        }
                    }
                }
                CallbackTarget callback2 = mediaGroupAdapter.callback;
                if (callback2 != null) {
                    callback2.onSelectionChanged(mSelectedArray.size(), mChildDownloadInfoItems.size());
                    return;
                }
                return;
            }
            // Clear all: the selection and its keys are emptied and every row is refreshed, but
            // only when something was selected. The callback then always reports 0 selected.
            mediaGroupAdapter.selectionDirty = true;
            if (mSelectedArray.size() > 0) {
                mSelectedArray.clear();
                mediaGroupAdapter.selectedKeys.clear();
                if (mChildDownloadInfoItems.size() > 0) {
                    for (int i2 = 0; i2 < mChildDownloadInfoItems.size(); i2++) {
                        mediaGroupAdapter.notifyItemChanged(i2, MediaGroupAdapter.PAYLOAD_CHECK);
                    }
                }
            }
            CallbackTarget callback3 = mediaGroupAdapter.callback;
            if (callback3 != null) {
                callback3.onSelectionChanged(mSelectedArray.size(), mChildDownloadInfoItems.size());
            }
        }
    }
}
