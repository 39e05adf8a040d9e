/*
 * Connects the title bar's selection actions to the downloading list. Closing leaves edit mode,
 * select-all submits a SelectAllCallback built on the adapter, and deselect-all clears the
 * adapter's selection and redraws the whole list.
 */
package app.download.ui;

import android.annotation.SuppressLint;

import java.util.Objects;

import app.norritro.ui.DownloadListAdapter3;
import app.selection.SelectAllCallback;
import app.ui2.TitleBarHelper;

public final class RefreshCallbacks2 implements TitleBarHelper.SelectionListener {
    public final DownloadingListFragment owner;

    public RefreshCallbacks2(final DownloadingListFragment downloadingSimpleListFragment) {
        owner = downloadingSimpleListFragment;
    }

    @Override
    public final void onClose() {
        this.owner.setEditMode(false);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public final void onSelectAll() {
        DownloadListAdapter3 downloadingListAdapterDropMenu = this.owner.adapter;
        // Fails with NullPointerException when the fragment has no adapter yet, before anything is
        // submitted.
        Objects.requireNonNull(downloadingListAdapterDropMenu);
        downloadingListAdapterDropMenu.submitCallback(new SelectAllCallback(downloadingListAdapterDropMenu));
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public final void onDeselectAll() {
        DownloadingListFragment downloadingSimpleListFragment = this.owner;
        downloadingSimpleListFragment.adapter.clearSelection();
        // A full notifyDataSetChanged redraws every row after clearSelection, so each row's
        // checked state is refreshed.
        downloadingSimpleListFragment.adapter.notifyDataSetChanged();
    }
}
