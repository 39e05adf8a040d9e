/*
 * Counts rows of the download_task table through a single DownloadDatabase shared by the whole
 * process. The constructor creates that helper on first use and then reads it back; countItems
 * runs a COUNT query on the readable database.
 */
package app.download5;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DownloadTaskCounter {
    public final DownloadDatabase database;
    // The same helper; most callers read it under this name.
    public final DownloadDatabase dbHelper;
    public final Context context;

    /**
     * Double-checked creation: the outer test skips the lock once the helper exists, and the inner
     * test keeps two racing threads from both building one.
     */
    public DownloadTaskCounter(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (DownloadDatabase.instance == null) {
            synchronized (DownloadDatabase.class) {
                if (DownloadDatabase.instance == null) {
                    // The application context is passed so the static helper does not hold an
                    // activity; every later counter reuses this name and version 16.
                    DownloadDatabase.instance = new DownloadDatabase(applicationContext, "videodownloader.db", 16);
                }
            }
        }
        DownloadDatabase database;
        // The read is taken under the lock so the helper is seen fully constructed.
        synchronized (DownloadDatabase.class) {
            database = DownloadDatabase.instance;
        }
        Context appContext = context.getApplicationContext();

        this.database = database;
        this.dbHelper = database;
        this.context = appContext;
    }

    /**
     * Returns how many rows match the selection; a null selection counts every row. For example, 4
     * tasks with 2 matching gives 2.
     */
    public final int countItems(String selection, String[] args) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("download_task",
                    new String[]{"COUNT(_id) AS item_count"},
                    selection, args,
                    null, null, null);
            // A COUNT query yields one row; if none is returned the method falls through to 0.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("item_count"));
            }
            return 0;
        } finally {
            // The finally block closes the cursor on the return path and when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
