/*
 * Relays the title bar's selection actions to a downloaded-list fragment. Closing leaves edit
 * mode, select-all hands the adapter a SelectAllCallback, and deselect-all clears the adapter's
 * selection and then redraws every row.
 */
package app.download.ui;

import android.annotation.SuppressLint;

import app.selection.SelectAllCallback;
import app.ui2.TitleBarHelper;

public final class DownloadListListener implements TitleBarHelper.SelectionListener {
    public final DownloadedListFragment fragment;

    public DownloadListListener(DownloadedListFragment downloadedListFragment) {
        this.fragment = downloadedListFragment;
    }

    @Override
    public final void onClose() {
        this.fragment.setEditMode(false);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onSelectAll() {
        DownloadedListFragment downloadedListFragment = this.fragment;
        downloadedListFragment.adapter.submitCallback(new SelectAllCallback(downloadedListFragment.adapter));
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onDeselectAll() {
        DownloadedListFragment downloadedListFragment = this.fragment;
        downloadedListFragment.adapter.clearSelection();
        // A full dataset refresh redraws all rows so that every selection mark is dropped. The
        // lint warning for this is suppressed on the method.
        downloadedListFragment.adapter.notifyDataSetChanged();
    }
}
