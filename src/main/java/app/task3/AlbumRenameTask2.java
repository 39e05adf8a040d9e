/*
 * Renames an album unless the new name is already taken. If AlbumController reports that the name
 * exists, a ViewTask with the presenter and the name is posted and nothing is written. Otherwise
 * the name column of the album row is updated directly in the database. An AlbumChangedEvent then
 * goes out on the default EventBus, and a runnable built with the presenter and code 2 is posted.
 */
package app.task3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import org.greenrobot.eventbus.EventBus;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.media.ViewTask;
import app.support.AlbumController;

public final class AlbumRenameTask2 implements Runnable {
    public final DownloadedFolderListPresenter presenter;
    public final AlbumController albumDao;
    public final String newName;
    public final long albumId;

    public AlbumRenameTask2(DownloadedFolderListPresenter presenter, AlbumController dao, String name, long albumId) {
        this.presenter = presenter;
        this.albumDao = dao;
        this.newName = name;
        this.albumId = albumId;
    }

    @Override
    public final void run() {
        Logger2 unusedLogger = DownloadedFolderListPresenter.logger;
        AlbumController dao = this.albumDao;
        String target = this.newName;
        boolean exists = dao.albumNameExists(target);
        DownloadedFolderListPresenter presenter = this.presenter;
        if (exists) {
            MainThreadPoster.post(new ViewTask(presenter, target));
            return;
        }

        SQLiteDatabase writableDatabase = dao.albumDb.dbHelper.getWritableDatabase();
        ContentValues contentValues = com.google.android.gms.internal.gtm.a_2.b("name", target);
        String[] whereArgs = {String.valueOf(albumId)};
        // Updates the row whose _id equals albumId, passing the id as a bound string argument. The
        // event and the post below happen whatever number of rows changed.
        writableDatabase.update("album", contentValues, "_id = ? ", whereArgs);
        // Sent after the write, so subscribers that reload albums read the new name.
        EventBus.getDefault().post(new AlbumController.AlbumChangedEvent());

        MainThreadPoster.post(new com.applovin.impl.communicator.b_2(presenter, 2));
    }
}
