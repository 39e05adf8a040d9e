/*
 * Records page visits in browser_history and counts stored pages per host. recordVisit first
 * checks by exact URL whether a row exists, then either refreshes that row or inserts a new one
 * with the host taken from the URL. countByHost runs a COUNT query over the stored host column.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.net.URL;

import app.download5.DownloadTaskCounter;

/**
 * Database to store browser history.
 * <ul>
 * <li>Use an index to URL to speed up querying history info by URL.</li>
 * </ul>
 */
public final class BrowserHistoryDatabase extends DownloadTaskCounter {
  public BrowserHistoryDatabase(Context context) {
    super(context);
  }

  /**
   * Add a browser history record or update existing one.
   * @param pageUrl Assume <tt>url</tt> is case-sensitive and don't ignore the trailing slash.
   * @param title Page title.
   */
  public void recordVisit(URL pageUrl, String title) {
    // URLs are stored and matched through URL.toString, so two spellings of one address, such as
    // with and without a trailing slash, become separate rows.
    String[] selectArgs = new String[] {pageUrl.toString()};
    SQLiteOpenHelper helper = dbHelper;
    SQLiteDatabase db = helper.getReadableDatabase();
    try (Cursor c = db.query("browser_history",
      new String[] {"_id"},
      "url = ?",
      selectArgs,
      null, null, null)) {
      // Only whether a row exists matters here; the url column is UNIQUE, so at most one row can
      // match.
      boolean exist = c.getCount() > 0;
      if (exist) {
        ContentValues updateValues = com.google.android.gms.internal.gtm.a_2.b("title", title);
        // The existing row's last visit time is set to now; url and host are left as first stored.
        updateValues.put("last_visit_time_utc", System.currentTimeMillis());
        SQLiteDatabase db2 = helper.getWritableDatabase();
        db2.update("browser_history",
          updateValues,
          "url = ?",
          new String[] {pageUrl.toString()});
      } else {
        ContentValues insertValues = new ContentValues();
        insertValues.put("url", pageUrl.toString());
        // The host is written only on insert, which gives countByHost a column to match.
        insertValues.put("host", pageUrl.getHost());
        insertValues.put("title", title);
        insertValues.put("last_visit_time_utc", System.currentTimeMillis());

        SQLiteDatabase db2 = helper.getWritableDatabase();
        db2.insert("browser_history", null, insertValues);
      }
    }
  }

  /**
   * Counts rows, and each URL has a single row, so the result is the number of distinct pages on
   * the host, not the number of visits. Example: visiting a.com/x twice and a.com/y once gives 2.
   * Returns 0 if no row comes back.
   */
  public int countByHost(String host) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    String select = "host = ?";
    String[] selectArgs = new String[] {host};
    String countColumn = "host_count";
    String[] columns = new String[] {"COUNT(*) AS " + countColumn};
    try (Cursor c = db.query("browser_history", columns, select, selectArgs, null, null, null)) {
      if (c != null && c.moveToFirst()) {
        return c.getInt(c.getColumnIndex(countColumn));
      } else {
        return 0;
      }
    }
  }
}
