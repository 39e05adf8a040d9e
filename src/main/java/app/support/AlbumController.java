/*
 * Reads and updates album records through two databases. Single album rows come from the album
 * table of AlbumDatabase, while list and cover-task reads use album_with_cover_task_view of
 * AlbumViewDatabase. Each read wraps the raw Cursor in a typed cursor that builds model objects,
 * and the cursor is closed before the method returns. The highlight and cover-task updates post an
 * AlbumChangedEvent on the default EventBus so subscribers can refresh. One shared instance comes
 * from getInstance, built from the application context.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import app.data.AlbumCursor;
import app.data.AlbumDatabase;
import app.data.AlbumViewDatabase;
import app.data.AlbumWithCoverTaskCursor;
import debug.DebugLog;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class AlbumController {

    public static final Logger2 LOG = new Logger2("AlbumController");

    /**
     * Set once by getInstance under the class lock; volatile so other threads see a fully built
     * controller.
     */
    public static volatile AlbumController instance;
    public final AlbumDatabase albumDb;
    public final AlbumViewDatabase albumCoverDb;
    public final DownloadManager2 cacheStore;
    public AlbumController(Context context) {
        this.albumDb = new AlbumDatabase(context);
        this.albumCoverDb = new AlbumViewDatabase(context);
        this.cacheStore = DownloadManager2.getInstance();
    }
    /**
     * Double-checked locking: the outer null check skips the lock after the first creation, and
     * the inner check stops two threads from both constructing.
     */
    public static AlbumController getInstance(Context context) {
        if (instance == null) {
            synchronized (AlbumController.class) {
                if (instance == null) {
                    instance = new AlbumController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    @Nullable
    public final Album getAlbum(long albumId) {
        // Passes the album id as the only selection argument and hands the cursor to AlbumCursor;
        // try-with-resources closes it on both return paths, and an empty result gives null.
        Cursor cursor = albumDb.dbHelper.getWritableDatabase().query(
                "album",
                null,
                "",
                new String[] {String.valueOf(albumId)},
                null,
                null,
                ""
        );
        try (AlbumCursor albumCursor = new AlbumCursor(cursor)) {
            if (!albumCursor.moveToFirst()) {
                return null;
            }
            return albumCursor.getItem();
        }
    }
    @Nullable
    public final AlbumWithCoverTask getAlbumWithCoverTask(long albumId) {
        // The raw cursor is closed in finally, so the AlbumWithCoverTaskCursor wrapper only builds
        // the first row's item before that close; a null or empty cursor gives null.
        Cursor cursor = null;
        try {
            cursor = albumCoverDb.dbHelper.getWritableDatabase().query(
                    "album_with_cover_task_view",
                    null,
                    "",
                    new String[] {String.valueOf(albumId)},
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return new AlbumWithCoverTaskCursor(cursor).getItem();
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    @Nullable
    public final ArrayList getAllAlbums() {
        // Only rows with locked = 0 are listed, highest id first; for example, unlocked albums 2,
        // 5 and 9 come back in the order 9, 5, 2.
        Cursor cursor = albumCoverDb.dbHelper.getWritableDatabase().query(
                "album_with_cover_task_view",
                null,
                "locked = ? ",
                new String[] {String.valueOf(0)},
                null,
                null,
                "_id DESC"
        );
        // The do-while reads the current row before moving on, and moveToFirst is checked first,
        // so an empty result gives an empty list rather than null.
        try (AlbumWithCoverTaskCursor albumCursor = new AlbumWithCoverTaskCursor(cursor)) {
            ArrayList list = new ArrayList();
            if (albumCursor.moveToFirst()) {
                AlbumWithCoverTask it;
                do {
                    it = albumCursor.getItem();
                    list.add(it);
                } while (albumCursor.moveToNext());
            }
            return list;
        }
    }
    @Nullable
    public final ArrayList getAlbumsExcludingId(long excludeAlbumId) {
        // Same query as getAllAlbums plus _id != excludeAlbumId; for example, unlocked 9, 5, 2
        // with excludeAlbumId 5 gives 9, 2, and an id matching no album removes nothing.
        Cursor cursor = albumCoverDb.dbHelper.getWritableDatabase().query(
                "album_with_cover_task_view",
                null,
                "locked = ? AND _id != ? ",
                new String[]{
                        String.valueOf(0),
                        String.valueOf(excludeAlbumId)
                },
                null,
                null,
                "_id DESC"
        );
        try (AlbumWithCoverTaskCursor albumCursor = new AlbumWithCoverTaskCursor(cursor)) {
            ArrayList list = new ArrayList();
            if (albumCursor.moveToFirst()) {
                AlbumWithCoverTask item;
                do {
                    item = albumCursor.getItem();
                    list.add(item);
                } while (albumCursor.moveToNext());
            }
            return list;
        }
    }
    /**
     * Loads the album first and does nothing when it is missing or already has the wanted
     * highlight value, so repeated calls neither write nor post an event.
     */
    public final void updateHighlight(long albumId, boolean isHighlight) {
        Album album = getAlbum(albumId);
        if (album != null) {
            if (album.highlight != isHighlight) {
                LOG.debug("Update album highlight, albumId: " + album + ", highlight:" + isHighlight);

                SQLiteDatabase db = albumDb.dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("highlight", isHighlight);

                db.update(
                        "album",
                        values,
                        "",
                        new String[]{
                                String.valueOf(albumId)
                        }
                );

                // Turning the highlight off also takes the id out of the comma-separated id list
                // kept under new_highlist_album_list in ConfigPrefs; the list is saved back only
                // when it held the id.
                if (!isHighlight) {
                    TrackerApplication app = MainThreadPoster.app;
                    DebugLog.debug("removeAlbumIdFromNewHighlightAlbumListIfNeeded, albumId: ", albumId, ConfigPrefs.LOG);
                    ArrayList list = ConfigPrefs.getIdList(app, "new_highlist_album_list");
                    if (list.contains(albumId)) {
                        // Remove by value, not by index
                        list.remove(Long.valueOf(albumId));
                        ConfigPrefs.saveIdList(app, "new_highlist_album_list", list);
                    }
                }
                // Posted only after a real change, and after the list cleanup when the highlight
                // was turned off.
                EventBus.getDefault().post(new AlbumChangedEvent());
            }
        }
    }
    /**
     * Writes without reading the row first, so the event is posted even when the value was already
     * the same.
     */
    public final void updateCoverTaskId(long albumId, long taskId) {
        SQLiteDatabase db = albumDb.dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("cover_task_id", taskId);

        db.update(
                "album",
                values,
                "",
                new String[]{String.valueOf(albumId)}
        );

        EventBus.getDefault().post(new AlbumChangedEvent());
    }
    /**
     * Only unlocked albums count, so a name held only by a locked album reports false. A
     * SQLiteException is logged and also reports false.
     */
    public final boolean albumNameExists(String name) {
        SQLiteDatabase db = albumDb.dbHelper.getWritableDatabase();

        try (Cursor cursor = db.query(
                "album",
                null,
                "name = ? AND locked = 0 ",
                new String[] {name},
                null,
                null,
                null
        )) {

            boolean exists = false;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            }

            return exists;
        } catch (SQLiteException e) {
            AlbumDatabase.logger.error(null, e);
            return false;
        }
    }
    /**
     * Builds an Album with the given name, lock flag and the display mode currently saved in
     * ConfigPrefs, converts it with AlbumDatabase.toContentValues and inserts it. Returns the row
     * id from SQLiteDatabase.insert, which is -1 when the insert fails. No AlbumChangedEvent is
     * posted here.
     */
    public final long createAlbum(String name, boolean isLocked) {
        Album album = new Album();
        album.name = name;
        album.locked = isLocked;
        album.displayModeGroup = ConfigPrefs.getDisplayMode(MainThreadPoster.app);

        SQLiteDatabase db = albumDb.dbHelper.getWritableDatabase();
        ContentValues values = AlbumDatabase.toContentValues(album);
        return db.insert("album", null, values);
    }
    /** Tells the listeners that the album changed. */
    public final void notifyAlbumChanged(long albumId, Album album) {
        LOG.debug("Album changed, albumId: " + albumId);
        EventBus.getDefault().post(new AlbumChangedEvent());
    }

    /**
     * Carries no data, so subscribers learn only that some album changed and must re-read whatever
     * they show.
     */
    public static final class AlbumChangedEvent {
    }
}
