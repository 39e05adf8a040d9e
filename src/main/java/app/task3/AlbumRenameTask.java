/*
 * Renames an album both in memory and in the album table, then announces the change. It looks the
 * album up through the presenter's storage and sets the new name on the loaded Album. It then
 * writes the whole row from that object and posts an AlbumChangedEvent on the default EventBus.
 * Finally it hands the new name and the callback to MainThreadPoster.post inside a
 * DownloadTaskRunnable.
 */
package app.task3;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.data.AlbumDatabase;
import app.support.AlbumController;

import app.ui.callback2.FolderView;

import app.log.MainThreadPoster;

import org.greenrobot.eventbus.EventBus;

public final class AlbumRenameTask implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final String newName;
    public final FolderView callback;

    public AlbumRenameTask(AlbumPresenter presenter, long albumId, String newName, FolderView callback) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlbumPresenter albumPresenter = this.presenter;
        AlbumWithCoverTask task = albumPresenter.storage.getAlbumWithCoverTask((int) this.albumId);
        // If either the lookup result or its album is null, nothing is written, no event is posted
        // and the callback is never reached.
        if (task != null) {
            Album album = task.album;
            if (album != null) {
                // The name is set on the object before toContentValues runs, so the written values
                // include it.
                String str = album.name = this.newName;
                albumPresenter.storage.albumDb.dbHelper.getWritableDatabase()
                        .update("album", AlbumDatabase.toContentValues(album), "_id = ? ", new String[]{String.valueOf(album.id)});
                EventBus.getDefault().post(new AlbumController.AlbumChangedEvent());
                MainThreadPoster.post(new DownloadTaskRunnable(0, this.callback, str));
            }
        }
    }
}
