/*
 * Maps SubtitleSettingsInfo objects to and from rows of the subtitle_settings table, matched by
 * video_path. Reads use the readable database and writes the writable one, both from
 * SubtitleDbHelper. save is the usual write path: it tries update first and inserts only when no
 * row matched, which keeps one row per video.
 */
package app.subtitlestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

/**
 * Reads and writes the subtitle settings of each video, keyed by the video's path.
 */
public final class SubtitleSettingsStore {
    public final Context context;
    public final SubtitleDbHelper dbHelper;

    public SubtitleSettingsStore(Context context, SubtitleDbHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }

    /** The settings saved for the video, or null. */
    public SubtitleSettingsInfo getByVideoPath(String videoPath) {
        // A null path returns null without querying.
        if (videoPath == null) {
            return null;
        }
        // try-with-resources closes the cursor on every return path, including the early ones.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(SubtitleDbHelper.TABLE, null,
                "video_path=?", new String[]{videoPath}, null, null, null)) {
            // No row for the path means nothing is saved, and the result is null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            SubtitleSettingsInfo info = new SubtitleSettingsInfo();
            info.videoPath = videoPath;
            info.subtitlePath = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_path"));
            info.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) != 0;
            info.syncOffset = cursor.getFloat(cursor.getColumnIndexOrThrow("sync_offset"));
            // A NULL text_color marks a row saved without a style, so info.style stays null and
            // the other style columns are not read.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("text_color"))) {
                SubtitleStyle style = new SubtitleStyle();
                style.textColor = cursor.getInt(cursor.getColumnIndexOrThrow("text_color"));
                style.textSize = cursor.getFloat(cursor.getColumnIndexOrThrow("text_size"));
                style.backgroundColor = cursor.getInt(cursor.getColumnIndexOrThrow("background_color"));
                style.windowColor = cursor.getInt(cursor.getColumnIndexOrThrow("window_color"));
                style.fontFamily = cursor.getString(cursor.getColumnIndexOrThrow("font_family"));
                style.shadow = cursor.getInt(cursor.getColumnIndexOrThrow("shadow")) != 0;
                style.edgeType = cursor.getInt(cursor.getColumnIndexOrThrow("edge_type"));
                style.edgeColor = cursor.getInt(cursor.getColumnIndexOrThrow("edge_color"));
                info.style = style;
            }
            return info;
        }
    }

    /** The same as getByVideoPath. */
    public SubtitleSettingsInfo load(String videoPath) {
        // Alias kept for callers that use this name.
        return getByVideoPath(videoPath);
    }

    /** Adds the video's settings; true when a row was written. */
    public boolean insert(SubtitleSettingsInfo info) {
        // SQLiteDatabase.insert returns -1 on failure, for example when video_path already exists
        // and breaks the UNIQUE constraint.
        return dbHelper.getWritableDatabase().insert(SubtitleDbHelper.TABLE, null, toValues(info)) != -1;
    }

    /** Replaces the video's saved settings; true when a row changed. */
    public boolean update(SubtitleSettingsInfo info) {
        // Returns the number of rows matched, 0 when the video has no row yet.
        return dbHelper.getWritableDatabase().update(SubtitleDbHelper.TABLE, toValues(info),
                "video_path=?", new String[]{info.videoPath}) > 0;
    }

    /** Updates the video's row, or adds it when there is none. */
    public boolean save(SubtitleSettingsInfo info) {
        // Short-circuit: insert runs only when update changed nothing. Saving the same path twice
        // therefore leaves one row.
        return update(info) || insert(info);
    }

    /**
     * Builds the column values for insert and update from the settings object.
     */
    private static ContentValues toValues(SubtitleSettingsInfo info) {
        ContentValues values = new ContentValues();
        values.put("video_path", info.videoPath);
        values.put("subtitle_path", info.subtitlePath);
        // Booleans are stored as 1 or 0, matching the != 0 test in getByVideoPath.
        values.put("enabled", info.enabled ? 1 : 0);
        values.put("sync_offset", info.syncOffset);
        SubtitleStyle style = info.style;
        if (style != null) {
            values.put("text_color", style.textColor);
            values.put("text_size", style.textSize);
            values.put("background_color", style.backgroundColor);
            values.put("window_color", style.windowColor);
            values.put("font_family", style.fontFamily);
            values.put("shadow", style.shadow ? 1 : 0);
            values.put("edge_type", style.edgeType);
            values.put("edge_color", style.edgeColor);
        } else {
            // Only text_color is cleared; reads treat this as no style and ignore the other style
            // columns.
            values.putNull("text_color");
        }
        return values;
    }
}
