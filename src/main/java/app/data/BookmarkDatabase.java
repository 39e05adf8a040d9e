/*
 * Looks up stored bookmarks: a full Bookmark by URL through toBookmark, and the fav icon blob by
 * id. Each query opens a readable database from dbHelper and closes its cursor in a finally block,
 * so callers get plain objects and never hold a cursor.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download5.DownloadTaskCounter;
import app.model.Bookmark;

/**
 * Database to store bookmarks.
 */
public final class BookmarkDatabase extends DownloadTaskCounter {
  public BookmarkDatabase(Context context) {
    super(context);
  }

  /**
   * Returns null for a null url without touching the database, and null when no row matches. The
   * match is an exact string comparison; if several rows share the url, the first row returned is
   * used.
   */
  public Bookmark getBookmarkByUrl(String url) {
    if (url == null) {
      return null;
    }

    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = null;
    try {
      // The column list must include every column toBookmark reads, because getColumnIndexOrThrow
      // throws IllegalArgumentException for a missing one. fav_icon is left out, so the blob is
      // not loaded here.
      cursor = db.query("bookmark",
        new String[]{"_id", "url", "title", "fav_icon_url", "screenshot_name", "create_time_utc", "visit_count", "last_visit_time_utc"},
        "url = ?",
        new String[]{url},
        null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        return toBookmark(cursor);
      }
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Reads the row at the cursor's current position. The caller positions the cursor and remains
   * responsible for closing it.
   */
  public static Bookmark toBookmark(Cursor cursor) {
    Bookmark bookmark = new Bookmark();
    bookmark.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    bookmark.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
    bookmark.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    bookmark.favIconUrl = cursor.getString(cursor.getColumnIndexOrThrow("fav_icon_url"));
    bookmark.createTimeUtc = cursor.getLong(cursor.getColumnIndexOrThrow("create_time_utc"));
    bookmark.visitCount = cursor.getInt(cursor.getColumnIndexOrThrow("visit_count"));
    bookmark.lastVisitTimeUtc = cursor.getLong(cursor.getColumnIndexOrThrow("last_visit_time_utc"));
    bookmark.screenshotName = cursor.getString(cursor.getColumnIndexOrThrow("screenshot_name"));
    return bookmark;
  }

  /**
   * Reads the fav icon of a single bookmark.
   *
   * @return Fav icon bytes, or null if the bookmark is not found
   */
  public byte[] getFavIcon(long bookmarkId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = null;
    try {
      cursor = db.query("bookmark",
        new String[]{"fav_icon"},
        "_id=?",
        new String[]{String.valueOf(bookmarkId)},
        null, null, null);
      // An unknown id leaves the cursor empty, so the code falls through to the null return after
      // the cursor is closed.
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow("fav_icon"));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
