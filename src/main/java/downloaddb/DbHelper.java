/*
 * SQLiteOpenHelper that creates the download table on first open and rebuilds it on any version
 * change.
 */
package downloaddb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download state database: one row per video download, keyed by its URL.
 */
public final class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement from failing when the table is already there; the
        // UNIQUE video_url is what the update-then-insert in DbConfig relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "video_url TEXT UNIQUE, file_path TEXT, state INTEGER, percent REAL, download_size INTEGER, "
                + "mime_type TEXT, download_time INTEGER, task_state INTEGER, video_type INTEGER, "
                + "cached_length INTEGER, total_length INTEGER, cached_ts INTEGER, total_ts INTEGER, "
                + "completed INTEGER, file_name TEXT, cover_url TEXT, cover_path TEXT, video_title TEXT, "
                + "group_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows before recreating it, so an upgrade
        // loses every stored download's state.
        db.execSQL("DROP TABLE IF EXISTS video_download_info");
        onCreate(db);
    }
}
