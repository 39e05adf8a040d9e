/*
 * Prunes browser history and favicon files when the background service runs. With the clear_all
 * extra, it deletes every history row and both favicon directories. Otherwise it deletes the
 * favicon temp directory, removes rows older than sixty days, and then trims the table to its 2000
 * most recent visits. In both pruning steps, deleteHistoryRows deletes rows one at a time and
 * drops a host's favicon once no row for that host remains.
 */
package com.drasavik.main.service;

import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.support.FavIconController;

import app.log.Logger2;
import java.io.File;

import app.data.BrowserHistoryDatabase;

import app.util.FileUtils;

import background.BackgroundIntentService;

public class ClearWebBrowserCacheService extends BackgroundIntentService {
    public static final Logger2 logger = Logger2.forClass(ClearWebBrowserCacheService.class);

    @Override
    public void clearCache(@NonNull Intent intent) {
        // The clear_all path returns early, so the age and count pruning below never run in that
        // case.
        if (intent.getBooleanExtra("clear_all", false)) {
            int deletedRows = new BrowserHistoryDatabase(this).dbHelper.getWritableDatabase()
                    .delete("browser_history", null, null);
            logger.info("Browsing history cleared, rows: " + deletedRows);

            //clear fav icons
            logger.info("Clear all fav icons");
            //favicon
            File favIconDir = new File(FavIconController.getInstance().getFavIconCacheDir(this));
            FileUtils.deleteRecursively(favIconDir);

            //temp fav icons
            File tempDir = new File(FavIconController.getInstance().getFavIconTempDir(this));
            FileUtils.deleteRecursively(tempDir);

            return;
        }

        //Delete temp dir
        File tempDir = new File(FavIconController.getInstance().getFavIconTempDir(this));
        FileUtils.deleteRecursively(tempDir);

        BrowserHistoryDatabase browserHistoryDatabase = new BrowserHistoryDatabase(this);
        //delete history rows too early
        long daysTo60 = System.currentTimeMillis() - 60 * 24 * 3600 * 1000L;
        Cursor cursor = null;
        try {
            // Rows at exactly the cutoff time are kept, because the filter uses a strict
            // less-than.
            cursor = browserHistoryDatabase.dbHelper.getReadableDatabase().query("browser_history",
                    new String[]{"_id", "host"},
                    "last_visit_time_utc < ?",
                    new String[]{String.valueOf(daysTo60)}, null, null, "last_visit_time_utc DESC");

            if (cursor != null) {
                logger.info("Delete browser histories too early, timeThreshold: " + daysTo60 + ", rows: " + cursor.getCount());
                deleteHistoryRows(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //only keeps 2000 rows
        int keptRows = 2000;
        try {
            // Selecting only the newest 2000 timestamps and moving to the last one gives the
            // 2000th newest visit time. With fewer rows, that is simply the oldest row, nothing is
            // older than it, and nothing is deleted. An empty table makes moveToLast return false,
            // which skips the trim.
            cursor = browserHistoryDatabase.dbHelper.getReadableDatabase().query("browser_history",
                    new String[]{"last_visit_time_utc"},
                    null,
                    null, null, null, "last_visit_time_utc DESC", String.valueOf((long) keptRows));

            if (cursor != null && cursor.moveToLast()) {
                long timeThreshold = cursor.getLong(cursor.getColumnIndex("last_visit_time_utc"));
                logger.info("Delete browser histories too many, keptRows: " + keptRows + ", timeThreshold: " + timeThreshold);
                Cursor earlyCursor = null;
                try {
                    // Only rows strictly older than the threshold are removed, so visits tied with
                    // the 2000th timestamp survive and the table can keep slightly more than 2000
                    // rows.
                    earlyCursor = browserHistoryDatabase.dbHelper.getReadableDatabase().query("browser_history",
                            new String[]{"_id", "host"},
                            "last_visit_time_utc < ?",
                            new String[]{String.valueOf(timeThreshold)}, null, null, "last_visit_time_utc DESC");

                    if (earlyCursor != null) {
                        logger.info("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + earlyCursor.getCount());
                        deleteHistoryRows(earlyCursor);
                    }
                } finally {
                    if (earlyCursor != null) {
                        earlyCursor.close();
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Walks the cursor from its first row. For each row it deletes the history row by _id, then
     * counts the rows left for its host; a count of zero or less deletes that host's favicon. An
     * empty cursor deletes nothing. The cursor must include the _id and host columns.
     */
    public void deleteHistoryRows(@NonNull Cursor cursor) {
        BrowserHistoryDatabase browserHistoryDatabase = new BrowserHistoryDatabase(this);
        if (cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int hostColumnIndex = cursor.getColumnIndex("host");
            do {
                long id = cursor.getLong(idColumnIndex);
                String host = cursor.getString(hostColumnIndex);
                browserHistoryDatabase.dbHelper.getWritableDatabase().delete("browser_history", "_id=?", new String[]{String.valueOf(id)});
                long count = browserHistoryDatabase.countByHost(host);
                if (count <= 0) {
                    //no other urls with host, delete host icon
                    final String message = "Delete fav icon, urlHost: " + host;
                    logger.debug(message);
                    FavIconController.getInstance().deleteFavIcon(this, host);
                }


            } while (cursor.moveToNext());
        }
    }
}
