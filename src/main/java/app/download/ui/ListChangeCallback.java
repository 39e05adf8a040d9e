/*
 * Handles the title bar's close, select-all and deselect-all actions for a
 * DownloadedSelectFragment by working on its activity and its SelectionAdapter.
 */
package app.download.ui;

import android.annotation.SuppressLint;

import app.ads.recycler.SelectionAdapter;
import app.ui2.TitleBarHelper;

import java.util.Objects;

public final class ListChangeCallback implements TitleBarHelper.SelectionListener {
    public final /* synthetic */ DownloadedSelectFragment f$0;

    public /* synthetic */ ListChangeCallback(DownloadedSelectFragment downloadedSelectFragment) {
        this.f$0 = downloadedSelectFragment;
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    public final void onClose() {
        // Close acts as a back press, and does nothing once the fragment is no longer attached to
        // an activity.
        if (this.f$0.getActivity() != null) {
            this.f$0.getActivity().onBackPressed();
        }
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onSelectAll() {
        SelectionAdapter selectionAdapter = this.f$0.adapter;
        // Throws NullPointerException here if the adapter has not been set, before a callback that
        // refers to it is built.
        Objects.requireNonNull(selectionAdapter);
        // Select-all goes through submitCallback with an AdapterRefreshCallback on the same
        // adapter, while deselect-all below clears the selection and refreshes directly.
        selectionAdapter.submitCallback(new AdapterRefreshCallback(selectionAdapter));
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onDeselectAll() {
        DownloadedSelectFragment downloadedSelectFragment = this.f$0;
        // The selection is cleared before the full refresh, so the rebound rows show as
        // unselected.
        downloadedSelectFragment.adapter.clearSelection();
        downloadedSelectFragment.adapter.notifyDataSetChanged();
    }
}
