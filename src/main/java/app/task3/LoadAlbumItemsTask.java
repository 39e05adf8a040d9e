/*
 * Reads every album except the one with the given id from the album controller. It then posts a
 * ShowAlbumItemsTask to the main thread, carrying those albums and the selected item ids, so the
 * presenter's view can show them.
 */
package app.task3;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.log.MainThreadPoster;
import app.support.AlbumController;

import java.util.ArrayList;

public final class LoadAlbumItemsTask implements Runnable {
    public final AlbumPresenter presenter;
    public final AlbumController repository;
    public final long albumId;
    public final long[] itemIds;

    public LoadAlbumItemsTask(AlbumPresenter presenter, AlbumController repository, long albumId, long[] itemIds) {
        this.presenter = presenter;
        this.repository = repository;
        this.albumId = albumId;
        this.itemIds = itemIds;
    }

    @Override
    public final void run() {
        ArrayList albums = this.repository.getAlbumsExcludingId(this.albumId);
        MainThreadPoster.post(new ShowAlbumItemsTask(this.presenter, this.itemIds, albums));
    }
}
