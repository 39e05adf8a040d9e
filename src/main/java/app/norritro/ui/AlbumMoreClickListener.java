/*
 * Shows the album options dialog when an album's more button is tapped. It builds an
 * AlbumMoreDialogFragment for the row's task and adds it through the hosting fragment's child
 * fragment manager under the tag MoreFragment. While the adapter has no fragment holder, the tap
 * does nothing.
 */
package app.norritro.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.main.model.AlbumWithCoverTask;

import app.download.ui.DownloadedAlbumListFragment;
import app.download.ui.ProviderHolder;

public final class AlbumMoreClickListener implements View.OnClickListener {
    public final AlbumListAdapter2 adapter;
    public final AlbumWithCoverTask task;

    public AlbumMoreClickListener(AlbumListAdapter2 recyclerAdapter, int position, AlbumWithCoverTask task) {
        this.adapter = recyclerAdapter;
        this.task = task;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProviderHolder fragment = this.adapter.fragment;
        if (fragment != null) {
            AlbumWithCoverTask task = this.task;
            int childFileCount = task.album.childFileCount;
            DownloadedAlbumListFragment.AlbumMoreDialogFragment dialog = new DownloadedAlbumListFragment.AlbumMoreDialogFragment(0);
            dialog.album = task;
            // The album's child file count is passed to the dialog as its syncOptionMode.
            dialog.syncOptionMode = childFileCount;
            FragmentManager childFragmentManager = fragment.mFragment.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(dialog, "MoreFragment");
            // The add runs asynchronously after commit, and commit throws IllegalStateException if
            // the host fragment's state has already been saved.
            transaction.commit();
        }
    }
}
