/*
 * Runs one of three jobs on its target, chosen by the action code. Action 0 treats the target as a
 * WebBrowserHomePresenter. The first time, it seeds default bookmarks from a bundled JSON
 * resource. It then reads every stored bookmark, posts the list through MainThreadPoster in a
 * UiUpdateRunnable with code 3, and sends a bookmark-count analytics event. Action 1 calls A() on
 * a DashMediaSource, and any other action calls o() on the target cast to
 * io.bidmachine.media3.ui.c_2. Both fields are set once in the constructor.
 */
package app.task3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import io.bidmachine.media3.exoplayer.dash.DashMediaSource;

import analytics.AnalyticsTracker;
import app.data.BookmarkDatabase;
import app.log.MainThreadPoster;
import app.model.Bookmark;
import app.support.BookmarkController;
import app.support.ConfigPrefs;
import app.task.UiUpdateRunnable;
import app.util.AppUtils;
import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BrowserTask implements Runnable {
        // Selects what is done with the target
        public final int action;
        /**
         * Its runtime type must match the action: WebBrowserHomePresenter for 0, DashMediaSource
         * for 1, c_2 otherwise. A mismatch throws ClassCastException inside run.
         */
        public final Object target;
        
        public BrowserTask(final Object target, final int action) {
            this.action = action;
            this.target = target;
        }
        
        @Override
        public final void run() {
            final Object target = this.target;
            switch (this.action) {
                case 0: {
                    final WebBrowserHomePresenter webBrowserHomePresenter = (WebBrowserHomePresenter)target;
                    final BookmarkController bookmarkController = webBrowserHomePresenter.bookmarkStore;
                    final Context context = bookmarkController.appContext;
                    // On first run, seed the bookmarks for the user's region from the bundled JSON
                    if (!ConfigPrefs.prefs.getBoolean(context, "has_init_bookmark", false)) {
                        // The lowercased region code becomes the key looked up in the "bookmarks"
                        // object below, with "global" used when no array exists under that key.
                        final String region = StringUtils.defaultIfEmpty(AppUtils.getRegionCode(context).toLowerCase(), "");
                        final InputStream openRawResource = context.getResources().openRawResource(R.raw.default_bookmarks_data);
                        final Writer out = new StringWriter();
                        try {
                            final BufferedReader in = new BufferedReader(new InputStreamReader(openRawResource, StandardCharsets.UTF_8));
                            // readLine drops line terminators, so the resource is joined into one
                            // string with no newlines before parsing.
                            for (String line = in.readLine(); line != null; line = in.readLine()) {
                                out.write(line);
                            }
                        }
                        catch (Exception ex) {
                            BookmarkController.LOG.error("Unhandled exception while using JSON Resource Reader", ex);
                        }
                        finally {
                            try {
                                openRawResource.close();
                            }
                            catch (Exception ex2) {
                                BookmarkController.LOG.error("Unhandled exception while using JSONResourceReader", ex2);
                            }
                        }
                        final String string = out.toString();
                        ArrayList<Bookmark> defaultBookmarksFromJson;
                        if (TextUtils.isEmpty(string)) {
                            defaultBookmarksFromJson = null;
                        }
                        else {
                            try {
                                // The resource is expected to hold a "bookmarks" object that maps
                                // region keys to arrays of entries with title, url and
                                // fav_icon_url. The title is required, so one entry without it
                                // throws and discards the whole list. url and fav_icon_url fall
                                // back to an empty string through optString.
                                final JSONObject jsonObject = new JSONObject(string).getJSONObject("bookmarks");
                                JSONArray jsonArray = jsonObject.optJSONArray(region);
                                if (jsonArray == null) {
                                    jsonArray = jsonObject.optJSONArray("global");
                                }
                                if (jsonArray != null) {
                                    defaultBookmarksFromJson = new ArrayList<Bookmark>();
                                    for (int j = 0; j < jsonArray.length(); ++j) {
                                        final JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                                        final String title = jsonObject2.getString("title");
                                        final String url = jsonObject2.optString("url");
                                        final String favIconUrl = jsonObject2.optString("fav_icon_url");
                                        final Bookmark bookmark = new Bookmark();
                                        bookmark.title = title;
                                        bookmark.url = url;
                                        bookmark.favIconUrl = favIconUrl;
                                        defaultBookmarksFromJson.add(bookmark);
                                    }
                                }
                                else {
                                    defaultBookmarksFromJson = null;
                                }
                            }
                            catch (JSONException ex4) {
                                BookmarkController.LOG.debug("Bookmarks Json data parse error:" + ex4.getMessage());
                                defaultBookmarksFromJson = null;
                            }
                        }
                        if (defaultBookmarksFromJson == null) {
                            defaultBookmarksFromJson = new ArrayList<Bookmark>();
                        }
                        for (final Bookmark bookmark : defaultBookmarksFromJson) {
                            bookmarkController.insertBookmark(bookmark, null);
                        }
                        // The flag is written only after the insert loop finishes, so an exception
                        // thrown by insertBookmark leaves it unset.
                        ConfigPrefs.prefs.putBoolean(context, "has_init_bookmark", true);
                    }
                    final SQLiteDatabase database = webBrowserHomePresenter.bookmarkStore.bookmarkDb.dbHelper.getReadableDatabase();
                    final ArrayList bookmarks = new ArrayList<>();
                    // Loads every row with no selection, ordered by last_visit_time_utc DESC so
                    // the most recently visited bookmark comes first. Rows seeded just above are
                    // included.
                    final Cursor query = database.query("bookmark", new String[] { "_id", "url", "title", "fav_icon_url", "screenshot_name", "create_time_utc", "visit_count", "last_visit_time_utc" }, null, null, null, null, "last_visit_time_utc DESC");
                    if (query != null) {
                        try {
                            if (query.moveToFirst()) {
                                do {
                                    bookmarks.add(BookmarkDatabase.toBookmark(query));
                                } while (query.moveToNext());
                            }
                        }
                        catch (Throwable t) {
                            try {
                                query.close();
                            }
                            catch (Throwable t2) {
                                t.addSuppressed(t2);
                            }
                            throw t;
                        }
                    }
                    if (query != null) {
                        query.close();
                    }
                    // The presenter and the full list travel in a UiUpdateRunnable with code 3,
                    // handed to MainThreadPoster.post.
                    MainThreadPoster.post(new UiUpdateRunnable(3, webBrowserHomePresenter, bookmarks));
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    final HashMap<String, Object> map = new HashMap<>();
                    // The count is sent as a string. For example, 7 rows give "count" = "7".
                    map.put("count", String.valueOf(bookmarks.size()));
                    tracker.trackEvent("number_of_bookmarks", map);
                    return;
                }
                case 1:
                    ((DashMediaSource)target).A();
                    return;
                default:
                    ((io.bidmachine.media3.ui.c_2)target).o();
                    return;
            }
        }
    }
