/*
 * Defines the cloud_download_part_tasks table, built whole when a database starts below version 2;
 * no later version adds steps to it.
 */
package app.cloud;

import android.database.sqlite.SQLiteDatabase;

import dbhelper.BaseDbHelper;

public final class DownloadPartTasksMigration extends BaseDbHelper.Table {

    @Override
    public void upgrade(SQLiteDatabase db, int startVersion) {
        if (startVersion < 2) {
            create(db);
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Plain CREATE TABLE without IF NOT EXISTS fails if the table already exists. Here type is
        // INTEGER and state TEXT, and bytes_total has no default, so each insert must set it.
        db.execSQL("CREATE TABLE cloud_download_part_tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, cloud_file_transfer_task_id INTEGER DEFAULT 0, type INTEGER NOT NULL DEFAULT 0, state TEXT, bytes_current BIGINT NOT NULL DEFAULT 0, bytes_total BIGINT NOT NULL,error_code INTEGER NOT NULL DEFAULT 0);");
    }

}
