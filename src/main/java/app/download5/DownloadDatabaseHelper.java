/*
 * Fixes the schema of a shared SQLite helper: tables and views are declared here and handed to
 * BaseDatabaseHelper, which holds them and builds or upgrades the database. Both register methods
 * are final, so subclasses such as DownloadDatabase inherit the same schema and cannot change it.
 */
package app.download5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.data.AlbumSchema;
import app.data.AlbumWithCoverTaskViewSchema;
import app.data.BookmarkSchema;
import app.data.BrowserHistorySchema;
import app.data.TabGroupSchema;
import app.data.TabGroupWithTabViewSchema;
import app.data.TabSchema;
import app.download.database.DownloadTaskSchema;

import db.BaseDatabaseHelper;

public abstract class DownloadDatabaseHelper extends BaseDatabaseHelper {
    @Override
    public final void registerTables() {
        // Tables are added one after another in this order through addTable.
        addTable(new BookmarkSchema());
        addTable(new BrowserHistorySchema());
        addTable(new DownloadTaskSchema());
        addTable(new TabGroupSchema());
        addTable(new TabSchema());
        addTable(new AlbumSchema());
    }

    @Override
    public final void registerViews() {
        // Views are appended straight to the inherited viewSchemas list; both read from tables
        // registered above.
        this.viewSchemas.add(new TabGroupWithTabViewSchema());
        this.viewSchemas.add(new AlbumWithCoverTaskViewSchema());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);
    }

    public DownloadDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
    }
}
