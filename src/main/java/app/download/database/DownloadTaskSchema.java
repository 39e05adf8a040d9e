/*
 * Creates the download_task table with one SQL statement. Text columns may be null, while every
 * integer column is NOT NULL with a default of 0, so an insert that leaves out a counter, flag or
 * size stores 0 rather than null.
 */
package app.download.database;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

/**
 * The download_task table: one row per download, with the columns DownloadTaskDao writes and
 * DownloadTaskCursor reads.
 */
public final class DownloadTaskSchema extends DatabaseHelper.TableSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // IF NOT EXISTS makes the statement a no-op when the table already exists, so running it again
    // leaves rows and columns as they are.
    String sql = "CREATE TABLE IF NOT EXISTS download_task (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "url TEXT, " +
      "web_url TEXT, " +
      "group_m3u8_url TEXT, " +
      "audio_url TEXT, " +
      "name TEXT, " +
      "local_path TEXT, " +
      "pre_download_path TEXT, " +
      "thumbnail_url TEXT, " +
      "temp_file_path TEXT, " +
      "video_path TEXT, " +
      "audio_path TEXT, " +
      "duration TEXT, " +
      "mime_type TEXT, " +
      "request_header TEXT, " +
      "referer_list_str TEXT, " +
      "extra TEXT, " +
      "md5 TEXT, " +
      "state INTEGER NOT NULL DEFAULT 0, " +
      "error_code INTEGER NOT NULL DEFAULT 0, " +
      "downloaded_size INTEGER NOT NULL DEFAULT 0, " +
      "total_size INTEGER NOT NULL DEFAULT 0, " +
      "pre_total_size INTEGER NOT NULL DEFAULT 0, " +
      "quality INTEGER NOT NULL DEFAULT 0, " +
      "speed INTEGER NOT NULL DEFAULT 0, " +
      "download_percentage INTEGER NOT NULL DEFAULT 0, " +
      "processing_progress INTEGER NOT NULL DEFAULT 0, " +
      "begin_time INTEGER NOT NULL DEFAULT 0, " +
      "end_time INTEGER NOT NULL DEFAULT 0, " +
      "opened INTEGER NOT NULL DEFAULT 0, " +
      "is_m3u8 INTEGER NOT NULL DEFAULT 0, " +
      "is_audio INTEGER NOT NULL DEFAULT 0, " +
      "is_favourite INTEGER NOT NULL DEFAULT 0, " +
      "locked INTEGER NOT NULL DEFAULT 0, " +
      "source INTEGER NOT NULL DEFAULT 0, " +
      "media_source_type INTEGER NOT NULL DEFAULT 0, " +
      "width INTEGER NOT NULL DEFAULT 0, " +
      "height INTEGER NOT NULL DEFAULT 0, " +
      "album_id INTEGER NOT NULL DEFAULT 0" +
      ")";
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    // Because creation is guarded by IF NOT EXISTS, an upgrade creates the table only when it is
    // missing.
    onCreate(db);
  }
}
