/*
 * Creates browser_history with one row per URL, plus a unique index on url that serves the
 * exact-URL lookups made by BrowserHistoryDatabase.recordVisit.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class BrowserHistorySchema extends DatabaseHelper.TableSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // host and last_visit_time_utc are NOT NULL without defaults, so every insert must supply
    // both.
    String createTable = "CREATE TABLE IF NOT EXISTS browser_history (" +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "url TEXT NOT NULL UNIQUE, " +
      "host TEXT NOT NULL, " +
      "title TEXT, " +
      "last_visit_time_utc INTEGER NOT NULL" +
      ");";
    db.execSQL(createTable);

    String createIndex1 = "CREATE UNIQUE INDEX IF NOT EXISTS browserHistoryUrlIdIndex ON " +
      "browser_history (url);";
    db.execSQL(createIndex1);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {

  }
}
