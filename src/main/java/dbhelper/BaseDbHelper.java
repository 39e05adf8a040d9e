/*
 * SQLiteOpenHelper whose subclass registers Table objects in onRegisterTables and then gets
 * onInit, both called from the constructor. onCreate builds each table and its triggers before
 * moving to the next; onUpgrade gives each table the old version only, in registration order.
 */
package dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * A database made of the tables its subclass registers.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public final ArrayList<Table> tables = new ArrayList<>();

    /**
     * Both hooks run before the subclass's field initializers, so they must not read subclass
     * fields; tables is already set since this class's initializers run first.
     */
    public BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        onRegisterTables();
        onInit();
    }

    public abstract void onRegisterTables();

    public abstract void onInit();

    public void addTable(Table table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            table.create(db);
            table.createTriggers(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Triggers are not recreated here, so a table whose upgrade needs new triggers has to make
        // them in its own upgrade.
        for (Table table : tables) {
            table.upgrade(db, oldVersion);
        }
    }

    /** Creates a table and brings it up to the current version. */
    public abstract static class Table {
        public abstract void create(SQLiteDatabase db);

        public abstract void upgrade(SQLiteDatabase db, int startVersion);

        /** Runs after create; tables with triggers add them here. */
        public void createTriggers(SQLiteDatabase db) {
        }

        /**
         * Runs one statement through execSQL, which takes no bind arguments and returns nothing.
         */
        public void execSql(SQLiteDatabase db, String sql) {
            db.execSQL(sql);
        }
    }
}
