/*
 * Reads tabs from the tab table: a full Tab by id through toTab, and the ids of all tabs in one
 * group. Both queries use a readable database and close the cursor in finally, so results are
 * plain objects or arrays.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.download5.DownloadTaskCounter;
import app.model.Tab;

/**
 * Database to store tabs.
 */
public final class TabDatabase extends DownloadTaskCounter {
  public TabDatabase(Context context) {
    super(context);
  }

  /**
   * Returns null when no row has the id. moveToLast takes the last row returned, though _id is the
   * primary key, so at most one row exists.
   */
  public Tab getTab(long tabId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    String selection = "_id = ? ";
    String[] selectionArgs = new String[]{String.valueOf(tabId)};
    Cursor cursor = null;
    try {
      // A null column list selects every column, which toTab needs because it reads each one with
      // getColumnIndexOrThrow.
      cursor = db.query("tab", null, selection, selectionArgs, null, null, null);
      if (cursor != null && cursor.moveToLast()) {
        return toTab(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  @Nullable
  public long [] getTabIdsByGroup(long tabGroupId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    String selection = "tab_group_id = ? ";
    String[] selectionArgs = new String[]{String.valueOf(tabGroupId)};
    Cursor cursor = null;
    try {
      cursor = db.query("tab", new String[]{"_id"}, selection, selectionArgs, null, null, null);
      if (cursor != null) {
        // The array is sized from getCount before the loop, so it is filled exactly. A group with
        // no tabs gives an empty array, not null; null comes back only when the query yields no
        // cursor.
        final long[] tabIds = new long[cursor.getCount()];
        int tabIndex = 0;
        if (cursor.moveToFirst()) {
          do {
            tabIds[tabIndex++] = cursor.getLong(0);
          } while (cursor.moveToNext());
        }
        return tabIds;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Reads the row at the cursor's current position; the caller positions the cursor and closes it.
   */
  public static Tab toTab(Cursor cursor) {
    Tab tab = new Tab();
    tab.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    tab.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    tab.tabGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("tab_group_id"));
    tab.thumbnailLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_local_path"));
    tab.openerTabId = cursor.getLong(cursor.getColumnIndexOrThrow("opener_tab_id"));
    tab.favIconLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_local_path"));
    tab.orderId = cursor.getInt(cursor.getColumnIndexOrThrow("order_id"));
    return tab;
  }
}
