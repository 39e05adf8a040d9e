/*
 * Connects the selection title bar to the cloud drive fragment. Closing leaves edit mode,
 * select-all hands a RefreshCallbacks to the entry adapter, and deselect-all clears the selection
 * and redraws the whole list.
 */
package app.download.ui;

import android.annotation.SuppressLint;

import app.ui2.TitleBarHelper;

public final class ListRefreshCallback implements TitleBarHelper.SelectionListener {
    public final CloudDriveFragment fragment;

    public ListRefreshCallback(CloudDriveFragment cloudFileFragment) {
        this.fragment = cloudFileFragment;
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    public final void onClose() {
        this.fragment.setEditMode(false);
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onSelectAll() {
        CloudDriveFragment cloudFileFragment = this.fragment;
        // Select-all goes through submitCallback with a callback bound to the fragment.
        // Deselect-all, by contrast, redraws the list directly.
        cloudFileFragment.entryAdapter.submitCallback(new RefreshCallbacks(cloudFileFragment));
    }

    @Override // app.ui2.TitleBarHelper.SelectionListener
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onDeselectAll() {
        CloudDriveFragment cloudFileFragment = this.fragment;
        cloudFileFragment.entryAdapter.clearSelection();
        // A full redraw is needed because any row may have been selected. The lint warning about
        // this is suppressed above.
        cloudFileFragment.entryAdapter.notifyDataSetChanged();
    }
}
