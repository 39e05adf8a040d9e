/*
 * Writes a new display mode for one album row and then tells the album controller that the album
 * changed. It runs as a Runnable with no return value. The presenter's storage supplies both the
 * database handle and the change notification.
 */
package app.task3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.support.AlbumController;

public final class AlbumDisplayModeTask implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final String displayMode;

    public AlbumDisplayModeTask(AlbumPresenter presenter, long albumId, String displayMode) {
        this.presenter = presenter;
        this.albumId = albumId;
        this.displayMode = displayMode;
    }

    @Override
    public final void run() {
        AlbumController store = this.presenter.storage;
        SQLiteDatabase writableDatabase = store.albumDb.dbHelper.getWritableDatabase();
        ContentValues values = com.google.android.gms.internal.gtm.a_2.b("display_mode", this.displayMode);
        String[] args = new String[1];
        long albumId = this.albumId;
        // The id is bound as the single argument for the "_id = ? " placeholder.
        args[0] = String.valueOf(albumId);
        writableDatabase.update("album", values, "_id = ? ", args);
        // getAlbum is called only after the update returns, so the notification carries the album
        // as read back once the new mode is written.
        store.notifyAlbumChanged(albumId, store.getAlbum(albumId));
    }
}
