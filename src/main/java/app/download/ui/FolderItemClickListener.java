/*
 * Handles item events for the local video folder list. A click opens
 * LocalVideoListInFolderActivity for the tapped folder; long-press, more and select-all events are
 * only logged, and isSelected always returns false.
 */
package app.download.ui;

import android.content.Intent;

import app.clouddownload.CloudFileLister;
import app.norritro.ui.ItemActionListener;
import app.norritro.ui.LocalVideoFolderAdapter;
import app.model.LocalVideoFolder;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;

/**
 * Item callbacks of the local video folder list; the owner is an AllLocalVideoFolderListFragment.
 */
public final class FolderItemClickListener implements ItemActionListener {
    /**
     * Cast to AllLocalVideoFolderListFragment in onItemClick, so any other type throws
     * ClassCastException there.
     */
    public final Object owner;

    public FolderItemClickListener(Object owner) {
        this.owner = owner;
    }

    @Override // app.norritro.ui.ItemActionListener
    public boolean isSelected(int pos) {
        CloudFileLister.logMessage("onItemLongClick : ", pos, AllLocalVideoFolderListFragment.LOG);
        return false;
    }

    @Override // app.norritro.ui.ItemActionListener
    public void onItemClick(int pos) {
        CloudFileLister.logMessage("onItemClick : ", pos, AllLocalVideoFolderListFragment.LOG);
        AllLocalVideoFolderListFragment fragment = (AllLocalVideoFolderListFragment) this.owner;
        LocalVideoFolderAdapter localVideoFolderAdapter = fragment.adapter;
        if (localVideoFolderAdapter == null) {
            return;
        }
        LocalVideoFolder folder = null;
        if (pos >= 0) {
            if (localVideoFolderAdapter.folders.size() > pos) {
                folder = localVideoFolderAdapter.folders.get(pos);
            }
        }
        if (folder == null) {
            return;
        }
        // requireActivity throws if the fragment is no longer attached. The folder's bucketId and
        // name travel as the "folder_id" and "folder_name" extras.
        Intent intent = new Intent(fragment.requireActivity(), LocalVideoListInFolderActivity.class);
        int i = LocalVideoListInFolderActivity.DEFAULT_INT;
        intent.putExtra("folder_id", folder.bucketId);
        intent.putExtra("folder_name", folder.name);
        fragment.startActivity(intent);
    }

    @Override // app.norritro.ui.ItemActionListener
    public void onMoreClick(int pos) {
        CloudFileLister.logMessage("onMoreClick : ", pos, AllLocalVideoFolderListFragment.LOG);
    }

    @Override // app.norritro.ui.ItemActionListener
    public void onSelectAllChanged(boolean isSelectedAll) {
        com.google.android.gms.internal.ads.g_2.d("onMoreClick : ", isSelectedAll, AllLocalVideoFolderListFragment.LOG);
    }
}
