/*
 * Fetches all albums except the given one from the album controller. It then posts a
 * DownloadedListNotifyTask to the main thread with the presenter, the item ids, those albums and
 * the list position. The flow matches LoadAlbumItemsTask, with the position added for the
 * downloaded list.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.log.MainThreadPoster;
import app.support.AlbumController;

import java.util.ArrayList;

public final class LoadDownloadedAlbumTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final AlbumController repository;
    public final long albumId;
    public final long[] itemIds;
    public final int position;

    public LoadDownloadedAlbumTask(DownloadedListPresenter presenter, AlbumController repository, long albumId, long[] itemIds, int position) {
        this.presenter = presenter;
        this.repository = repository;
        this.albumId = albumId;
        this.itemIds = itemIds;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadedListPresenter.LOG.getClass();
        ArrayList albums = this.repository.getAlbumsExcludingId(this.albumId);
        MainThreadPoster.post(new DownloadedListNotifyTask(this.presenter, this.itemIds, albums, this.position));
    }
}
