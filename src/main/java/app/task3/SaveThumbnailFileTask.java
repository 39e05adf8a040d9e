/*
 * Writes a bitmap as a JPEG into the tab thumbnail directory. If the write succeeds, it deletes
 * the old thumbnail file for the same id. It then stores the new path in the tab table row with
 * that _id.
 */
package app.task3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

import app.support.StoragePaths;
import app.support.TabController;
import app.util.AppUtils;

import java.io.File;

public final class SaveThumbnailFileTask implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final Context context;
    public final Bitmap bitmap;
    public final long downloadId;

    public SaveThumbnailFileTask(DownloadFromWebBrowserPresenter presenter, Context context, Bitmap bitmap, long downloadId) {
        this.presenter = presenter;
        this.context = context;
        this.bitmap = bitmap;
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        DownloadFromWebBrowserPresenter.logger.getClass();
        // The file name is the elapsed-realtime milliseconds, so a value of 123456 gives
        // 123456.jpg.
        String fileName = String.valueOf(SystemClock.elapsedRealtime());
        File savedFile = new File(com.mbridge.msdk.advanced.signal.c_2.e(new StringBuilder().append(StoragePaths.getTabThumbnailDir(this.context)), File.separator, fileName, ".jpg"));
        if (AppUtils.saveBitmap(this.bitmap, savedFile, Bitmap.CompressFormat.JPEG)) {
            // The old path is read before the database is updated, so it still points to the
            // previous thumbnail. A null path or a file that no longer exists is skipped.
            String oldThumbnailPath = this.presenter.thumbnailCache.getThumbnailPath(this.downloadId);
            if (oldThumbnailPath != null) {
                File oldThumbnailFile = new File(oldThumbnailPath);
                if (oldThumbnailFile.exists()) {
                    oldThumbnailFile.delete();
                }
            }
        }
        // This update sits outside the success check, so the row gets the new path even when
        // saveBitmap returned false.
        TabController tabController = this.presenter.thumbnailCache;
        long downloadId = this.downloadId;
        String savedFilePath = savedFile.getAbsolutePath();
        tabController.tabDbHelper.dbHelper.getWritableDatabase().update("tab", com.google.android.gms.internal.gtm.a_2.b("thumbnail_local_path", savedFilePath), "_id = ? ", new String[]{String.valueOf(downloadId)});
    }
}
