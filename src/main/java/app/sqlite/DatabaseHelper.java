/*
 * Cannot be instantiated; it only groups the two abstract schema kinds, which have the same shape.
 * onCreate builds the object on a fresh database, and onUpgrade receives the version being
 * upgraded from.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * The parts a database is declared from: the tables and the views over them.
 */
public final class DatabaseHelper {

    private DatabaseHelper() {
    }

    /** Creates a table and brings it up to the current version. */
    public abstract static class TableSchema {
        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
    }

    /** Creates a view and brings it up to the current version. */
    public abstract static class ViewSchema {
        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
    }
}
