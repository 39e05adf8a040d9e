/*
 * SQLiteOpenHelper whose subclass lists table and view schemas from the constructor through
 * registerTables and registerViews. On first open every table is created and then every view; on a
 * version change each schema gets the old version, tables before views.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.sqlite.DatabaseHelper;

/**
 * A database made of the tables and views its subclass registers.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public final ArrayList<DatabaseHelper.TableSchema> tableSchemas = new ArrayList<>();
    public final ArrayList<DatabaseHelper.ViewSchema> viewSchemas = new ArrayList<>();

    /**
     * The register methods run before the subclass's field initializers and constructor body, so
     * they must not rely on subclass fields; the schema lists are ready because this class's
     * initializers run first.
     */
    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        registerTables();
        registerViews();
    }

    public abstract void registerTables();

    public abstract void registerViews();

    public void addTable(DatabaseHelper.TableSchema schema) {
        tableSchemas.add(schema);
    }

    /**
     * SQLiteOpenHelper calls this on every open, before onCreate or onUpgrade, so foreign keys are
     * on for each connection.
     */
    @Override
    public void onConfigure(SQLiteDatabase database) {
        // Rows that reference a deleted row go with it (ON DELETE CASCADE).
        database.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (DatabaseHelper.TableSchema schema : tableSchemas) {
            schema.onCreate(database);
        }
        // Views are made after the tables they read.
        for (DatabaseHelper.ViewSchema schema : viewSchemas) {
            schema.onCreate(database);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each schema gets only oldVersion and works out for itself which steps to apply.
        for (DatabaseHelper.TableSchema schema : tableSchemas) {
            schema.onUpgrade(database, oldVersion);
        }
        for (DatabaseHelper.ViewSchema schema : viewSchemas) {
            schema.onUpgrade(database, oldVersion);
        }
    }
}
