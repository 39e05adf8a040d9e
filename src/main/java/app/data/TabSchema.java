/*
 * Creates the tab table, in which each row belongs to a tab_group and can name the tab that opened
 * it.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class TabSchema extends DatabaseHelper.TableSchema {

  @Override
  public void onCreate(SQLiteDatabase db) {
    // ON DELETE CASCADE removes a group's tabs when the group row is deleted, but SQLite enforces
    // it only while foreign keys are switched on for the connection.
    String createTable = "CREATE TABLE IF NOT EXISTS tab (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "tab_group_id INTEGER, " +
      "title TEXT, " +
      "order_id INTEGER, " +
      "fav_icon_local_path TEXT, " +
      "thumbnail_local_path TEXT, " +
      "opener_tab_id INTEGER,  " +

      "FOREIGN KEY(tab_group_id) REFERENCES tab_group(_id) ON DELETE CASCADE " +
      ");";
    db.execSQL(createTable);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    if (oldVersion < 2) {
      // Create table since V2
      onCreate(db);
    }
  }
}
