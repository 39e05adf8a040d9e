/*
 * Defines tab_group_with_tab_view, with one row per tab joined to its group. The group's id and
 * order appear as _id and order_id, and the tab's own id and order as tab_id and tab_order_id.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.DatabaseHelper;

public final class TabGroupWithTabViewSchema extends DatabaseHelper.ViewSchema {
  @Override
  public void onCreate(SQLiteDatabase db) {
    // Tabs drive the LEFT JOIN, so a tab whose group is missing still appears with null _id and
    // order_id, while a group with no tabs does not appear at all.
    String sql = "CREATE VIEW IF NOT EXISTS tab_group_with_tab_view AS " +
      " SELECT " +
      " F._id AS _id, " +
      " F.order_id AS order_id, " +

      " O._id AS tab_id, " +
      " O.title AS title, " +
      " O.order_id AS tab_order_id, " +
      " O.fav_icon_local_path AS fav_icon_local_path, " +
      " O.thumbnail_local_path AS thumbnail_local_path" +
      " FROM tab O " +
      " LEFT JOIN tab_group F ON O.tab_group_id = F._id";
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    if (oldVersion < 2) {
      // View since V2
      onCreate(db);
    }
  }
}
