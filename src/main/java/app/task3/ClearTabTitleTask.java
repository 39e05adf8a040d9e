/*
 * Clears the title and favicon path of one row in the tab table by setting both columns to NULL.
 * The row is the one whose _id equals the stored id.
 */
package app.task3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

public final class ClearTabTitleTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long downloadId;

    public ClearTabTitleTask(DownloadFromWebBrowserPresenter presenter, long downloadId) {
        this.presenter = presenter;
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        // The writable database comes through the presenter's thumbnail cache. If no row has that
        // _id, the update changes nothing.
        SQLiteDatabase tabDatabase = this.presenter.thumbnailCache.tabDbHelper.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.putNull("title");
        values.putNull("fav_icon_local_path");
        tabDatabase.update("tab", values, "_id = ? ", new String[]{String.valueOf(this.downloadId)});
    }
}
