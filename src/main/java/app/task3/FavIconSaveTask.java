/*
 * Saves a tab's favicon bitmap to a new file in the favicon directory and points the tab row at
 * that file. When the save succeeds, the file previously recorded for the tab is deleted. The tab
 * row's fav_icon_local_path is then updated with the new absolute path.
 */
package app.task3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.support.StoragePaths;
import app.support.TabController;

import app.util.AppUtils;

import java.io.File;

public final class FavIconSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final Context context;
    public final TabController storage;
    public final long tabId;

    public FavIconSaveTask(Bitmap bitmap, Context context, TabController storage, long tabId) {
        this.bitmap = bitmap;
        this.context = context;
        this.storage = storage;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        // Milliseconds since boot from elapsedRealtime() form the file name, so two saves get
        // different names unless they run in the same millisecond.
        String fileName = String.valueOf(SystemClock.elapsedRealtime());
        File file = new File(com.mbridge.msdk.advanced.signal.c_2.e(new StringBuilder().append(StoragePaths.getFavIconDir(this.context)),
                File.separator, fileName, ".jpg"));
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        boolean saved = AppUtils.saveBitmap(this.bitmap, file, format);
        TabController storage = this.storage;
        long tabId = this.tabId;
        if (saved) {
            // Remove the previously stored icon
            String oldPath = storage.getFavIconPath(tabId);
            if (oldPath != null) {
                File oldFile = new File(oldPath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
        }
        String absolutePath = file.getAbsolutePath();
        storage.tabDbHelper.database.getWritableDatabase()
                .update("tab", com.google.android.gms.internal.gtm.a_2.b("fav_icon_local_path", absolutePath),
                "_id = ? ", new String[]{String.valueOf(tabId)});
    }
}
