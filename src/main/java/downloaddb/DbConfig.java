/*
 * Writes one video task's state into the download database through the helper, as an upsert keyed
 * by the video URL.
 */
package downloaddb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import download.model.VideoTaskItem;

/** The download state database of the m3u8 downloads; no helper without an application context. */
public final class DbConfig {
    public DbHelper helper;

    /** Saves the task's state in its row (by URL), adding the row when there is none. */
    public void update(VideoTaskItem item) {
        // A null helper makes every update a silent no-op.
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Every column is written on each save, so a field left null on the item overwrites the
        // stored value with NULL.
        ContentValues values = new ContentValues();
        values.put("video_url", item.url);
        values.put("mime_type", item.mimeType);
        values.put("download_time", item.downloadTime);
        values.put("percent", item.percent);
        values.put("task_state", item.state);
        values.put("video_type", item.type);
        values.put("cached_length", item.downloadSize);
        values.put("total_length", item.totalLength);
        values.put("cached_ts", item.cachedTs);
        values.put("total_ts", item.totalTs);
        values.put("completed", item.completed ? 1 : 0);
        values.put("file_name", item.filePath);
        values.put("file_path", item.localFile);
        values.put("cover_url", item.coverUrl);
        values.put("cover_path", item.coverPath);
        values.put("video_title", item.title);
        values.put("group_name", item.groupName);
        // Update first and insert only when no row matched, e.g. a new URL updates 0 rows and is
        // inserted, while a known URL rewrites its one row; video_url is UNIQUE, so this pair
        // never makes duplicates.
        if (db.update("video_download_info", values, "video_url = ?", new String[]{item.url}) <= 0) {
            db.insert("video_download_info", null, values);
        }
    }
}
