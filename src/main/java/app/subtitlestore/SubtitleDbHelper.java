/*
 * Process-wide SQLiteOpenHelper for the subtitle settings database, reached through getInstance.
 * It creates the table, with one row per video path, the first time the database is opened.
 */
package app.subtitlestore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the subtitle settings saved per video (table subtitle_settings).
 */
public final class SubtitleDbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "subtitle_settings";
    /**
     * volatile makes the double-checked locking in getInstance see a fully built helper.
     */
    private static volatile SubtitleDbHelper instance;

    private SubtitleDbHelper(Context context) {
        // Database file name, version 1, and the default cursor factory.
        super(context, "subtitle_settings.db", null, 1);
    }

    public static SubtitleDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SubtitleDbHelper.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds on to an
                    // activity.
                    instance = new SubtitleDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // video_path is UNIQUE, so each video has at most one row. SubtitleSettingsStore takes a
        // NULL text_color to mean no style is saved.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_path TEXT NOT NULL UNIQUE, "
                + "subtitle_path TEXT, enabled INTEGER NOT NULL DEFAULT 0, sync_offset REAL NOT NULL DEFAULT 0, "
                + "text_color INTEGER, text_size REAL, background_color INTEGER, window_color INTEGER, font_family TEXT, "
                + "shadow INTEGER, edge_type INTEGER, edge_color INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
