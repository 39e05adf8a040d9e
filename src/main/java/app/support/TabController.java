/*
 * Manages browser tabs and tab groups stored in two SQLite tables, "tab" and "tab_group", together
 * with each tab's thumbnail, favicon and WebView record files on disk and the "current_tab_id"
 * preference. getInstance hands out one shared instance built on the application context.
 * createTab inserts a group row, then a tab row pointing at it, and makes that tab current.
 * removeTabGroup first moves the current tab elsewhere if it sits in the group, deletes each tab's
 * files using paths read from the tab rows, and only then deletes the group row. Every lookup
 * opens its own cursor and closes it in finally.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;

import app.data.TabDatabase;
import app.data.TabGroupDatabase;
import app.data.TabGroupWithTabDatabase;
import app.log.Logger2;
import app.model.Tab;
import app.storage.FileLogMapper;
import format.StringFormatter;
import app.util.FileUtils;

public final class TabController {

    public static final Logger2 LOG = new Logger2("WebBrowserTabController");
    /**
     * Declared volatile so that the unlocked read in getInstance sees a fully constructed object
     * without taking the lock.
     */
    public static volatile TabController instance = null;
    public final TabDatabase tabDbHelper;
    public final TabGroupDatabase tabGroupDbHelper;
    public final Context context;
    public final TabGroupWithTabDatabase tabPrefs;
    public final HashMap tabCache = new HashMap();

    /**
     * Uses double-checked locking. The first null check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one. Only the application context is kept, so the instance holds no Activity. The context
     * passed in must be non-null, because getApplicationContext is called on it.
     */
    public static TabController getInstance(Context context) {
        if (instance == null) {
            synchronized (TabController.class) {
                if (instance == null) {
                    instance = new TabController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public TabController(Context context) {
        this.context = context;
        this.tabDbHelper = new TabDatabase(this.context);
        this.tabGroupDbHelper = new TabGroupDatabase(this.context);
        this.tabPrefs = new TabGroupWithTabDatabase(this.context);
    }

    // Creates a new tab group with one tab in it and makes that tab the current one.
    public final long createTab(long openerTabId) {
        // openerTabId is stored as given, with no check that such a tab exists; ensureCurrentTab
        // passes 0.
        SQLiteDatabase groupDatabase = tabGroupDbHelper.dbHelper.getWritableDatabase();
        ContentValues groupValues = new ContentValues();
        // A new group always gets order_id 0. The tab row takes its orderId from a fresh
        // Tab.
        groupValues.put("order_id", Integer.valueOf(0));
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is what
        // goes into the tab's tab_group_id.
        long tabGroupId = groupDatabase.insert("tab_group", null, groupValues);
        // Title, favicon path, thumbnail path and orderId keep whatever defaults the Tab
        // constructor gives; only the group and opener are set here.
        Tab tab = new Tab();
        tab.tabGroupId = tabGroupId;
        tab.openerTabId = openerTabId;
        SQLiteDatabase tabDatabase = tabDbHelper.dbHelper.getWritableDatabase();
        ContentValues tabValues = new ContentValues();
        tabValues.put("tab_group_id", Long.valueOf(tab.tabGroupId));
        tabValues.put("title", tab.title);
        tabValues.put("opener_tab_id", Long.valueOf(tab.openerTabId));
        tabValues.put("fav_icon_local_path", tab.favIconLocalPath);
        tabValues.put("thumbnail_local_path", tab.thumbnailLocalPath);
        tabValues.put("order_id", Integer.valueOf(tab.orderId));
        long tabId = tabDatabase.insert("tab", null, tabValues);
        // The new tab is stored as current before returning, so the next getCurrentTabId read
        // after ensureCurrentTab finds it.
        ConfigPrefs.prefs.putLong(context, "current_tab_id", tabId);
        return tabId;
    }

    /**
     * Both file paths are read from the tab's row through getThumbnailPath and getFavIconPath.
     * When no row matches tabId, both are null and only the record directory below is removed.
     */
    public final void deleteTabFiles(long tabId) {
        String thumbnailPath = getThumbnailPath(tabId);
        if (thumbnailPath != null) {
            File thumbnailFile = new File(thumbnailPath);
            // A thumbnail that was never written is skipped without a log entry; only a failed
            // delete of an existing file is logged.
            if (thumbnailFile.exists() && !thumbnailFile.delete()) {
                FileLogMapper.logFileError(thumbnailFile, new StringBuilder("Failed to delete file: "), LOG, null);
            }
        }
        String favIconPath = getFavIconPath(tabId);
        if (favIconPath != null) {
            File favIconFile = new File(favIconPath);
            // There is no exists() check here, so a favicon file that is already gone is also
            // logged as a failed delete.
            if (!favIconFile.delete()) {
                FileLogMapper.logFileError(favIconFile, new StringBuilder("Failed to delete file: "), LOG, null);
            }
        }
        ContextSingleton singleton = ContextSingleton.getInstance(context);
        // Removes the tab's directory under the WebView record dir, whose name
        // StringFormatter.concat builds from tabId and "tab_", through
        // FileUtils.deleteRecursively, using the context held by ContextSingleton.
        FileUtils.deleteRecursively(new File(new File(StoragePaths.getWebViewRecordDir(singleton.context)), StringFormatter.concat(tabId, "tab_")));
    }

    /**
     * Returns true only when it had to create a tab. Example: a stored id of 7 whose row is gone
     * makes getTab return null, so a new tab with opener 0 is created and made current, and the
     * call returns true. A stored id of 7 whose row exists returns false and changes nothing. A
     * stored 0, as clearAll leaves, always leads to a new tab.
     */
    public final boolean ensureCurrentTab() {
        long currentTabId = ConfigPrefs.getCurrentTabId(context);
        Tab tab = tabDbHelper.getTab(currentTabId);
        if (currentTabId > 0 && tab != null) {
            return false;
        }
        LOG.debug("Current tab id is 0. Try to initialize.");
        createTab(0L);
        return true;
    }

    /**
     * Counts group rows by querying every row into a cursor. On failure the catch closes the
     * cursor, attaches any close error as suppressed and rethrows the original; on success the
     * cursor is closed after the count is read.
     */
    public final int getTabGroupCount() {
        Cursor query = tabGroupDbHelper.dbHelper.getReadableDatabase().query("tab_group", null, null, null, null, null, null);
        int count;
        try {
            count = query.getCount();
        } catch (Throwable th) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        query.close();
        return count;
    }

    /**
     * Returns null both when no row has this id and when the column holds NULL; deleteTabFiles
     * skips the favicon in either case.
     */
    @Nullable
    public final String getFavIconPath(long tabId) {
        Cursor cursor = null;
        try {
            cursor = tabDbHelper.dbHelper.getReadableDatabase()
                    .query("tab", new String[]{"fav_icon_local_path"}, "_id = ?", new String[]{String.valueOf(tabId)},
                            null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rows are sorted by _id descending and only the first is read, so the result is the largest
     * _id below tabId, or 0 when none exists. Example: with ids 3, 5 and 9, tabId 9 gives 5 and
     * tabId 3 gives 0.
     */
    public final long getPreviousTabId(long tabId) {
        Cursor cursor = null;
        try {
            cursor = tabDbHelper.dbHelper.getReadableDatabase()
                    .query("tab", new String[]{"_id"}, "_id < ?", new String[]{String.valueOf(tabId)}, null, null,
                            "_id DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return 0L;
            }
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the _id of the first row SQLite yields with _id above tabId, or 0 when there is no
     * such row.
     */
    public final long getNextTabId(long tabId) {
        Cursor cursor = null;
        try {
            cursor = tabDbHelper.dbHelper.getReadableDatabase()
                    .query("tab", new String[]{"_id"}, "_id > ?", new String[]{String.valueOf(tabId)}, null, null,
                            null);
            if (cursor == null || !cursor.moveToFirst()) {
                return 0L;
            }
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same lookup as getFavIconPath but on thumbnail_local_path; null stands for either a missing
     * row or a NULL column.
     */
    @Nullable
    public final String getThumbnailPath(long tabId) {
        Cursor cursor = null;
        try {
            cursor = tabDbHelper.dbHelper.getReadableDatabase()
                    .query("tab", new String[]{"thumbnail_local_path"}, "_id = ?", new String[]{String.valueOf(tabId)},
                            null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Wipes the on-disk data of all tabs, resets the current tab id to 0 and deletes every
     * tab_group row. Because the stored id is then 0, a later ensureCurrentTab creates a fresh
     * tab.
     */
    public final void clearAll() {
        Context appContext = this.context;
        // listFiles runs before the directory checks, but it returns null for a missing or
        // non-directory path, which the null test covers. Only regular files are deleted,
        // subdirectories stay, and failed deletes are ignored.
        File[] favIconFiles = new File(StoragePaths.getFavIconDir(appContext)).listFiles();
        File favIconDir = new File(StoragePaths.getFavIconDir(appContext));
        if (favIconDir.exists() && favIconDir.isDirectory() && favIconFiles != null) {
            for (File favIconFile : favIconFiles) {
                if (favIconFile.isFile()) {
                    favIconFile.delete();
                }
            }
        }
        File[] thumbnailFiles = new File(StoragePaths.getTabThumbnailDir(appContext)).listFiles();
        File thumbnailDir = new File(StoragePaths.getTabThumbnailDir(appContext));
        if (thumbnailDir.exists() && thumbnailDir.isDirectory() && thumbnailFiles != null) {
            for (File thumbnailFile : thumbnailFiles) {
                if (thumbnailFile.isFile()) {
                    thumbnailFile.delete();
                }
            }
        }
        ContextSingleton singleton = ContextSingleton.getInstance(appContext);
        File webViewRecordDir = new File(StoragePaths.getWebViewRecordDir(singleton.context));
        // Unlike the two loops above, this one also tries directories. File.delete removes only
        // empty ones, so a record directory that still holds files stays, and its false result is
        // what gets logged.
        File[] recordFiles = webViewRecordDir.listFiles();
        if (recordFiles != null) {
            for (File recordFile : recordFiles) {
                if (recordFile.exists()) {
                    boolean delete = recordFile.delete();
                    com.google.android.gms.internal.ads.g_2.d("delete contents ", delete, ContextSingleton.log);
                }
            }
        }
        // 0 fails the currentTabId > 0 test in ensureCurrentTab, so it reads as "no current tab".
        ConfigPrefs.prefs.putLong(appContext, "current_tab_id", 0L);
        tabGroupDbHelper.dbHelper.getWritableDatabase().delete("tab_group", null, null);
    }

    /**
     * Finds the tab's group. If the tab is the group's only member, it deletes the group row;
     * otherwise it deletes the tab row and then the tab's files. current_tab_id is left unchanged
     * here, unlike in removeTabGroup.
     */
    public final void removeTab(long tabId) {
        final TabDatabase tabDatabase = tabDbHelper;
        SQLiteOpenHelper openHelper = tabDatabase.dbHelper;
        Cursor cursor = null;
        long tabGroupId;
        try {
            cursor = openHelper.getReadableDatabase()
                    .query("tab", new String[]{"tab_group_id"}, "_id = ? ", new String[]{String.valueOf(tabId)},
                            null, null, null);
            // moveToLast reads the last matching row. A tab id with no row yields -1, which is
            // then passed on to getTabIdsByGroup.
            if (cursor == null || !cursor.moveToLast()) {
                tabGroupId = -1L;
            } else {
                tabGroupId = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long[] tabIds = tabDatabase.getTabIdsByGroup(tabGroupId);
        // When this is the only tab of its group, the group row is deleted instead of the tab row.
        if (tabIds != null && tabIds.length == 1 && tabIds[0] == tabId) {
            // This branch returns before deleteTabFiles is reached.
            tabGroupDbHelper.dbHelper.getWritableDatabase().delete("tab_group", "_id = ?", new String[]{String.valueOf(tabGroupId)});
            return;
        }
        openHelper.getReadableDatabase().delete("tab", "_id = ?", new String[]{String.valueOf(tabId)});
        deleteTabFiles(tabId);
    }

    /**
     * Returns true when the current tab belonged to the group and current_tab_id was moved. The
     * replacement is tried in this order: the current tab's opener if its row exists, then the
     * largest lower id, then the first higher id, and finally 0. Example: current tab 9 with its
     * opener 4 gone and ids 5 and 9 left gives 5.
     */
    public final boolean removeTabGroup(long tabGroupId) {
        boolean currentTabRemoved;
        long currentTabId = ConfigPrefs.getCurrentTabId(context);
        Tab tab = tabDbHelper.getTab(currentTabId);
        if (tab != null && tab.tabGroupId == tabGroupId) {
            long nextTabId = tab.openerTabId;
            // An opener of 0 falls through to the neighbour lookups either way, since nextTabId is
            // or becomes 0.
            if (!(tabDbHelper.getTab(nextTabId) != null)) {
                nextTabId = 0;
            }
            if (nextTabId <= 0) {
                nextTabId = getPreviousTabId(currentTabId);
            }
            if (nextTabId <= 0) {
                nextTabId = getNextTabId(currentTabId);
            }
            // The value is written even when it is 0, which ensureCurrentTab later treats as no
            // current tab.
            ConfigPrefs.prefs.putLong(this.context, "current_tab_id", nextTabId);
            currentTabRemoved = true;
        } else {
            currentTabRemoved = false;
        }
        // Files are deleted first, while each tab row can still be read for its paths, and the
        // group row is deleted only afterwards.
        long[] tabIds = tabDbHelper.getTabIdsByGroup(tabGroupId);
        if (tabIds != null) {
            for (long groupTabId : tabIds) {
                deleteTabFiles(groupTabId);
            }
        }
        tabGroupDbHelper.dbHelper.getWritableDatabase().delete("tab_group", "_id = ?", new String[]{String.valueOf(tabGroupId)});
        return currentTabRemoved;
    }
}
