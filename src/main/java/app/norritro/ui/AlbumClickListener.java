/*
 * Handles a tap on a regular album row in the album picker. It passes the bound album's id and
 * name to the select-album dialog held by the adapter's listener, then dismisses that dialog.
 * While the adapter has no listener the tap does nothing.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import app.ui.dialog.PresenterHolder;
import app.ui.dialog.SelectAlbumDialogFragment;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumListAdapter holder;
    public final AlbumWithCoverTask task;

    public AlbumClickListener(AlbumListAdapter holder, AlbumWithCoverTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        PresenterHolder presenterHolder = this.holder.listener;
        if (presenterHolder != null) {
            SelectAlbumDialogFragment selectAlbumDialogFragment = presenterHolder.state;
            Album album = task.album;
            // The task was captured when the row was bound, so the reported album is the one the
            // row showed.
            selectAlbumDialogFragment.notifyAlbumSelected(album.id, album.name);
            selectAlbumDialogFragment.dismissAllowingStateLoss();
        }
    }
}
