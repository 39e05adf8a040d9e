/*
 * Defines album_with_cover_task_view. It joins each album to the download_task row named by its
 * cover_task_id and exposes the result under the column names that AlbumWithCoverTaskCursor reads.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class AlbumWithCoverTaskViewSchema extends DatabaseHelper.ViewSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // LEFT JOIN keeps albums whose cover_task_id matches no task, leaving their cover columns null
    // instead of dropping the album.
    String sql = "CREATE VIEW IF NOT EXISTS album_with_cover_task_view AS " +
      " SELECT " +
      " O._id AS _id, " +
      " O.name AS name, " +
      " O.child_file_count AS child_file_count, " +
      " O.cover_task_id AS cover_task_id, " +
      " O.locked AS locked, " +
      " O.sort_type AS sort_type, " +
      " O.display_mode AS display_mode, " +
      " O.highlight AS highlight, " +

      " F.local_path AS cover_thumbnail_local_path, " +
      " F.mime_type AS cover_mime_type, " +
      " F.thumbnail_url AS cover_thumbnail_url, " +
      " F.begin_time AS cover_begin_time" +
      " FROM album O " +
      " LEFT JOIN download_task F ON O.cover_task_id = F._id";
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    // Databases older than version 11 get the view created here; IF NOT EXISTS makes a repeat call
    // harmless.
    if (oldVersion < 11) {
      onCreate(db);
    }
  }
}
