/*
 * Works on the video_download_info table through a database the caller opens. exists matches rows
 * by video_url only; insert stores the URL, file path and percent without checking for a row, so
 * one row per URL holds only if callers check exists first.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import download.model.VideoTaskItem;
import downloaddb.DbHelper;

/**
 * The rows of the video download database, one per video URL.
 */
public final class VideoDownloadDao {
    public final DbHelper helper;

    public VideoDownloadDao(DbHelper helper) {
        this.helper = helper;
    }

    public static boolean exists(SQLiteDatabase db, VideoTaskItem item) {
        // The cursor closes when the block ends, even on an exception; moveToFirst is true when at
        // least one row has the URL.
        try (Cursor cursor = db.query("video_download_info", new String[]{"_id"}, "video_url = ?",
                new String[]{item.url}, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    public static void insert(SQLiteDatabase db, VideoTaskItem item) {
        ContentValues values = new ContentValues();
        values.put("video_url", item.url);
        values.put("file_path", item.filePath);
        values.put("percent", item.percent);
        db.insert("video_download_info", null, values);
    }
}
