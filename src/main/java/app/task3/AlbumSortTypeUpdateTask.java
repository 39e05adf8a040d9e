/*
 * Stores a new integer sort type for one album row and then notifies the album controller with the
 * album as read back afterwards. Here the ContentValues are built directly with the sort_type
 * column.
 */
package app.task3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.support.AlbumController;

public final class AlbumSortTypeUpdateTask implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final int sortType;

    public AlbumSortTypeUpdateTask(AlbumPresenter presenter, long albumId, int sortType) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.sortType = sortType;
    }

    @Override
    public final void run() {
        AlbumController store = this.presenter.storage;
        SQLiteDatabase writableDatabase = store.albumDb.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Boxed with Integer.valueOf so ContentValues.put(String, Integer) is used and the column
        // receives an integer.
        values.put("sort_type", Integer.valueOf(this.sortType));
        String[] args = new String[1];
        long albumId = this.albumId;
        args[0] = String.valueOf(albumId);
        writableDatabase.update("album", values, "_id = ? ", args);
        // getAlbum runs only after the update has returned, so the notification is built from the
        // row as it reads after the write.
        store.notifyAlbumChanged(albumId, store.getAlbum(albumId));
    }
}
