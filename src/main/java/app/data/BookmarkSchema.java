/*
 * Creates the bookmark table, which holds each saved page's URL, title, screenshot name, fav icon
 * blob and icon URL, visit count and two timestamps.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class BookmarkSchema extends DatabaseHelper.TableSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // last_visit_time_utc and create_time_utc are NOT NULL with no default, so every insert must
    // supply both times.
    String sql = "CREATE TABLE IF NOT EXISTS bookmark (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "url TEXT NOT NULL, " +
      "title TEXT, " +
      "screenshot_name TEXT, " +
      "fav_icon BLOB, " +
      "fav_icon_url TEXT, " +
      "visit_count INTEGER NOT NULL DEFAULT 0, " +
      "last_visit_time_utc INTEGER NOT NULL, " +
      "create_time_utc INTEGER NOT NULL" +
      ");";
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
  }
}
