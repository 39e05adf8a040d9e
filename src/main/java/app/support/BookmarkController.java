/*
 * Writes bookmark rows through BookmarkDatabase. It updates a bookmark's last visit time and
 * inserts new bookmarks, skipping any whose URL is already stored. One shared instance comes from
 * getInstance. Its constructor also opens two key-value stores through StoreFactory and keeps only
 * the fav color cache in a field.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.data.BookmarkDatabase;
import app.log.Logger2;
import app.model.Bookmark;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class BookmarkController {
    public static final Logger2 LOG;
    public static BookmarkController instance;
    public final Context appContext;
    public final BookmarkDatabase bookmarkDb;
    public final KeyValueStore favColorCache;

    static {
        String tag = Logger2.decrypt("");
        LOG = new Logger2(tag);
    }

    public BookmarkController(Context context) {
        this.appContext = context.getApplicationContext();
        this.bookmarkDb = new BookmarkDatabase(context);
        this.favColorCache = StoreFactory.create("BookmarkFavColorCache");
        StoreFactory.create("OnlineBookmarkCache");
    }
    /**
     * Double-checked locking on the class; the inner null check stops two threads from both
     * building the controller.
     */
    public static BookmarkController getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkController.class) {
                if (instance == null) {
                    instance = new BookmarkController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes the bookmark id as the only selection argument and stores the time as a long under
     * last_visit_time_utc.
     */
    public final void updateLastVisitTime(long bookmarkId, long lastVisitTimeUtc) {
        BookmarkDatabase bookmarkDb = this.bookmarkDb;
        ContentValues values = new ContentValues();
        values.put("last_visit_time_utc", Long.valueOf(lastVisitTimeUtc));
        bookmarkDb.dbHelper.getWritableDatabase().update("bookmark", values, "", new String[]{String.valueOf(bookmarkId)});
    }
    /**
     * Looks the URL up with getBookmarkByUrl first, so a URL already in the table is left
     * untouched and nothing is inserted. The byte array is put into the values as given, next to
     * the bookmark's own fields.
     */
    public final void insertBookmark(Bookmark bookmark, byte[] wtf) {
        if (this.bookmarkDb.getBookmarkByUrl(bookmark.url) != null) {
            return;
        }
        ContentValues values = new ContentValues();


        values.put("url", bookmark.url);
        String title = bookmark.title;
        // Trims only a non-empty title, so a null title is stored as null instead of throwing.
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        values.put("title", title);
        values.put("", wtf);
        values.put("fav_icon_url", bookmark.favIconUrl);
        values.put("screenshot_name", bookmark.screenshotName);
        values.put("create_time_utc", Long.valueOf(bookmark.createTimeUtc));
        values.put("visit_count", Integer.valueOf(bookmark.visitCount));
        values.put("last_visit_time_utc", Long.valueOf(bookmark.lastVisitTimeUtc));
        SQLiteDatabase db = this.bookmarkDb.dbHelper.getWritableDatabase();
        db.insert("bookmark", null, values);
    }

}
