/*
 * Finds download tasks in state 13 with the query's noMd5 filter set, then starts a low-priority
 * checksum calculation on each task's file. The rows are copied out of a cursor into a list and
 * the cursor is closed before any checksum job starts. Each job gets its own Md5CalcCallback.
 */
package app.task3;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import app.download3.DownloadManager2;
import cloud.FileChecksum;

import java.util.ArrayList;

public final class CalculateDownloadMd5Task implements Runnable {
    @Override
    public final void run() {
        MainPresenter.LOG.getClass();
        DownloadTaskDao downloadTaskDao = DownloadManager2.getInstance().taskDao;
        downloadTaskDao.getClass();
        DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
        // Only tasks whose state equals 13 match, noMd5 is added as a further filter, and
        // sortOrder 0 fixes the order.
        query.states = new int[]{13};
        query.noMd5 = true;
        query.sortOrder = 0;
        ArrayList<DownloadTaskData> downloadTaskDataList = new ArrayList<>();
        DownloadTaskCursor cursor = downloadTaskDao.query(query);
        // The list is filled before any checksum work starts, so the cursor can be closed first.
        try {
            if (cursor.moveToFirst()) {
                do {
                    downloadTaskDataList.add(cursor.toDownloadTaskData());
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            // On any failure while reading, the cursor is still closed, and an error from close is
            // attached as suppressed so the original exception is the one rethrown.
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        // Normal path closes the cursor here. An empty result also closes it and starts no
        // checksums.
        cursor.close();
        MainPresenter.LOG.debug("calculatorDownloadTaskMd5, count: " + downloadTaskDataList.size());
        for (DownloadTaskData task : downloadTaskDataList) {
            // Each row gets a separate calculation and a new callback, even when two rows share a
            // file path.
            FileChecksum.calculate(task.filePath, FileChecksum.Priority.Low, new Md5CalcCallback());
        }
    }
}
