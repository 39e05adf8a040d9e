/*
 * Creates the tab_group table, which holds only an id and an order value; tab rows point at it
 * through tab_group_id.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class TabGroupSchema extends DatabaseHelper.TableSchema {

  @Override
  public void onCreate(SQLiteDatabase db) {
    String createTable = "CREATE TABLE IF NOT EXISTS tab_group (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "order_id INTEGER " +
      ");";
    db.execSQL(createTable);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    // Databases older than version 2 get the table created during upgrade.
    if (oldVersion < 2) {
      // Create table since V2
      onCreate(db);
    }
  }
}
