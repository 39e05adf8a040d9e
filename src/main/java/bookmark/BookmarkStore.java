/*
 * Opens the bookmark database through one SQLiteOpenHelper and reads the bookmarks of a video. The
 * helper creates the table the first time the database is opened. getBookmarks opens a readable
 * database on each call and maps each row of the query into a Bookmark.
 */
package bookmark;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.log.Logger2;
import app.player.model.Bookmark;

/**
 * The player's bookmarks: positions marked in a video, one row each in the table "bookmark"
 * (_id, video_path, mark_position, name). Callers write through dbHelper.
 */
public final class BookmarkStore {
    public static final Logger2 LOG = new Logger2("BookmarkStore");
    public static final String DB_NAME = "video_bookmarks.db";
    public static final int DB_VERSION = 1;

    public final SQLiteOpenHelper dbHelper;

    public BookmarkStore(Context context) {
        // The application context keeps the helper from holding on to an activity.
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS bookmark ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "video_path TEXT NOT NULL, "
                        + "mark_position INTEGER NOT NULL, "
                        + "name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The bookmarks of one video, in the order they were added. */
    public ArrayList<Bookmark> getBookmarks(String videoPath) {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("bookmark",
                new String[]{"_id", "video_path", "mark_position", "name"},
                "video_path = ?", new String[]{videoPath}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                // Columns are read by position, matching the order of the projection, so a change
                // to one needs the same change to the other.
                bookmark.id = cursor.getLong(0);
                bookmark.videoPath = cursor.getString(1);
                bookmark.markPosition = cursor.getLong(2);
                bookmark.name = cursor.getString(3);
                bookmarks.add(bookmark);
            }
        } catch (RuntimeException e) {
            LOG.error("Failed to read bookmarks of " + videoPath, e);
        }
        return bookmarks;
    }
}
