/*
 * Looks up an album by id through AlbumController. If the album is found, it posts a
 * DownloadedFolderLoadTask carrying the presenter, the listener, the album's child file count and
 * the id. A missing album ends the task quietly with nothing posted.
 */
package app.task3;

import com.drasavik.main.model.Album;
import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.support.AlbumController;
import app.ui.callback2.AlbumListView;

public final class AlbumLookupTask implements Runnable {
    public final DownloadedFolderListPresenter presenter;
    public final AlbumController albumManager;
    public final long albumId;
    public final AlbumListView listener;

    public AlbumLookupTask(DownloadedFolderListPresenter presenter, AlbumController albumManager, long albumId, AlbumListView listener) {
        this.presenter = presenter;
        this.albumManager = albumManager;
        this.albumId = albumId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Logger2 logger = DownloadedFolderListPresenter.logger;
        AlbumController dao = this.albumManager;
        long id = this.albumId;
        // Only a non-null album leads to a post. Its childFileCount is read here on this thread
        // and passed on by value, so later changes to the album do not reach the posted task.
        Album album = dao.getAlbum(id);
        if (album != null) {
            int childCount = album.childFileCount;
            MainThreadPoster.post(new DownloadedFolderLoadTask(this.presenter, this.listener, childCount, id));
        }
    }
}
