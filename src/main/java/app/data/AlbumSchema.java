/*
 * Creates the album table, whose columns match those read by AlbumCursor and written by
 * AlbumDatabase.toContentValues; upgrades from versions before 11 create it too.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import model.SortParams;
import app.sqlite.DatabaseHelper;

public final class AlbumSchema extends DatabaseHelper.TableSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // The default for the name column is taken from SortParams.getDefaultName when the table is
    // created, and it becomes part of the SQL text.
    SortParams sortParams = new SortParams();
    String sql = "CREATE TABLE IF NOT EXISTS album (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "name TEXT DEFAULT `" + sortParams.getDefaultName() + "`, " +
      "child_file_count INTEGER NOT NULL DEFAULT 0, " +
      "cover_task_id INTEGER NOT NULL DEFAULT 0, " +
      "locked INTEGER NOT NULL DEFAULT 0, " +
      "display_mode TEXT, " +
      "sort_type INTEGER NOT NULL DEFAULT 0, " +
      "highlight INTEGER NOT NULL DEFAULT 0" +
      ")";
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    // IF NOT EXISTS keeps this call harmless when the table is already there.
    if (oldVersion < 11) {
      onCreate(db);
    }
  }
}
