/*
 * Defines the cloud_transfer table that holds one row per transfer task. It has a create statement
 * for the current schema, ALTER steps that bring older databases up to version 6, and a trigger
 * that stamps last_modify_time whenever state is updated.
 */
package app.cloud;

import android.database.sqlite.SQLiteDatabase;

import dbhelper.BaseDbHelper;

public final class TransferTableMigration extends BaseDbHelper.Table {

    @Override
    public void upgrade(SQLiteDatabase db, int startVersion) {
        if (startVersion < 2) {
            // create makes the current table, so none of the steps below applies to it.
            create(db);
            return;
        }
        // These checks do not return, so every step from the start version onward runs in order:
        // for startVersion 3 the blocks for 4, 5 and 6 all run, adding cloud_entry_json, revision
        // and last_modify_time.
        if (startVersion < 3) {
            execSql(db, "ALTER TABLE `cloud_transfer` ADD `mime_type` TEXT ;");
        }
        if (startVersion < 4) {
            execSql(db, "ALTER TABLE `cloud_transfer` ADD `cloud_entry_json` TEXT ;");
        }
        if (startVersion < 5) {
            execSql(db, "ALTER TABLE `cloud_transfer` ADD `revision` INTEGER NOT NULL DEFAULT 0 ;");
        }
        if (startVersion < 6) {
            execSql(db, "ALTER TABLE `cloud_transfer` ADD `last_modify_time` INTEGER NOT NULL DEFAULT 0 ;");
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Lists every column the ALTER steps add, so a new database needs no upgrade. Here
        // revision has no default, unlike the DEFAULT 0 column the upgrade step adds.
        db.execSQL("CREATE TABLE IF NOT EXISTS cloud_transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_key TEXT NOT NULL, type INTEGER NOT NULL, cloud_alvania_id TEXT, uuid TEXT NOT NULL, state INTEGER NOT NULL DEFAULT 0, bytes_current BIGINT NOT NULL DEFAULT 0, bytes_total BIGINT NOT NULL DEFAULT 0,begin_time INTEGER NOT NULL DEFAULT 0, thumbnail TEXT, error_code INTEGER NOT NULL DEFAULT 0, mime_type TEXT, cloud_entry_json TEXT, last_modify_time INTEGER NOT NULL DEFAULT 0, revision INTEGER NOT NULL);");
    }

    @Override
    public void createTriggers(SQLiteDatabase db) {
        // strftime('%s','now') stores Unix seconds. The trigger's own UPDATE changes only
        // last_modify_time, not state, so it does not fire itself again.
        db.execSQL("CREATE TRIGGER update_last_modify_time AFTER UPDATE OF state ON cloud_transfer BEGIN UPDATE cloud_transfer SET last_modify_time = strftime('%s','now') WHERE _id = NEW._id; END;");
    }

}
