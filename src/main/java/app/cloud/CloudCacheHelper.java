/*
 * Keeps one shared helper for the cloud_cache.db database at schema version 6 and registers the
 * three table definitions whose create and upgrade steps make up its schema: the transfer table
 * and the upload and download part tables.
 */
package app.cloud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dbhelper.BaseDbHelper;

import app.log.Logger2;

public final class CloudCacheHelper extends BaseDbHelper {
    public static final Logger2 decoder = new Logger2(Logger2.decrypt(""));
    public static CloudCacheHelper instance;

    public CloudCacheHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    public static synchronized CloudCacheHelper getInstance(Context context) {
        CloudCacheHelper cloudCacheHelper;
        synchronized (CloudCacheHelper.class) {
            if (instance == null) {
                // Only the context of the first call is used, and later calls get this same
                // instance whatever they pass. Version 6 matches the last ALTER step in
                // TransferTableMigration, so raising it needs a matching step there.
                instance = new CloudCacheHelper(context, "cloud_cache.db", 6);
            }
            cloudCacheHelper = instance;
        }
        return cloudCacheHelper;
    }

    @Override
    public void onRegisterTables() {
        addTable(new TransferTableMigration());
        addTable(new UploadPartTasksMigration());
        addTable(new DownloadPartTasksMigration());
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
