/*
 * Builds a cloud entry for one finished download and starts uploading it under an existing
 * transfer id, on whatever thread runs it. It checks in turn for a signed-in account, an active
 * "cloud" purchase, saved cloud storage info and the download task record, and the first one
 * missing is logged and ends the run. Each exit, on success or failure, posts a
 * DelegatingRunnable(1) to the main thread, so the caller gets the same signal on both paths.
 */
package app.download2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.task.DelegatingRunnable;

import com.drasavik.main.business.download.model.DownloadTaskData;

import cloud.alvania.CloudEntry;

import app.clouddownload.CloudUploadTaskController;

import licensing.LicenseManager;

import app.log.Logger2;
import app.log.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadManager2;

import org.json.JSONException;

import app.cloud.TransferTaskDao;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NorriTroController;
import app.deviceinfo.CloudAccount;
import app.account.AccountController;
import browser.BrowserConfig;
import errors.ClientException2;

public final class CloudEntrySaveTask implements Runnable {
    public final long transferId;
    public final long taskId;
    public final Context context;

    /**
     * taskId selects the download record to read; transferId selects the cloud_transfer row to
     * update and the upload to start.
     */
    public CloudEntrySaveTask(long taskId, long transferId, Context context) {
        this.taskId = taskId;
        this.context = context;
        this.transferId = transferId;
    }

    @Override
    public final void run() {
        Context context = this.context;
        long transferId = this.transferId;
        Logger2 logger = CloudManager.logger;

        CloudAccount account = AccountController.getInstance().getAccountInfo();
        if (account == null) {
            logger.error("No account", null);
            MainThreadPoster.post(new DelegatingRunnable(1));
            return;
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean enabled = BrowserConfig.enabled;
        if (!licenseManager.hasActivePurchase("cloud")) {
            logger.error("No cloud license", null);
            MainThreadPoster.post(new DelegatingRunnable(1));
            return;
        }

        CloudController cloudController = CloudController.getInstance();
        if (cloudController.getSavedStorageInfo() == null) {
            logger.error("No init", null);
            MainThreadPoster.post(new DelegatingRunnable(1));
            return;
        }

        DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
        DownloadTaskData downloadTaskData = downloadManager2.taskDao.getById(this.taskId);
        if (downloadTaskData == null) {
            logger.error("No download task data", null);
            MainThreadPoster.post(new DelegatingRunnable(1));
            return;
        }

        // The single task is wrapped in an ArrayList because the next call casts to ArrayList, and
        // parent id 0 is passed for it.
        List<DownloadTaskData> tasks = new ArrayList<>();
        tasks.add(downloadTaskData);

        List<CloudEntry> cloudEntryArrayList;
        try {
            cloudEntryArrayList = CloudManager.buildCloudEntries(context, (ArrayList<DownloadTaskData>) tasks, 0L);
        } catch (JSONException e) {
            MainThreadPoster.post(new DelegatingRunnable(1));
            logger.error("create cloud entry failed", e);
            cloudEntryArrayList = null;
        }
        if (cloudEntryArrayList != null && !cloudEntryArrayList.isEmpty()) {
            try {
                CloudController cloudController2 = CloudController.getInstance();
                CloudEntry cloudEntry = cloudEntryArrayList.get(0);
                // The first entry's JSON overwrites the row's cloud_entry_json column only when
                // the transfer row exists, but the upload for transferId is started either way.
                if (cloudController2.transferController.taskDatabase.findById(transferId) != null) {
                    NorriTroController norriTroController = cloudController2.transferController;
                    TransferTaskDao taskDatabase = norriTroController.taskDatabase;
                    ContentValues values = new ContentValues();
                    values.put("cloud_entry_json", cloudEntry.toJson());
                    SQLiteDatabase writableDatabase = taskDatabase.dbHelper.getWritableDatabase();
                    writableDatabase.update("cloud_transfer", values, "_id=?", new String[]{String.valueOf(transferId)});
                }

                CloudUploadTaskController.getInstance(context).start(transferId);
            } catch (JSONException | ClientException2 e) {
                logger.error(null, e);
                MainThreadPoster.post(new DelegatingRunnable(1));
                return;
            }

            MainThreadPoster.post(new DelegatingRunnable(1));
            return;
        }

        logger.error("No cloud entry list", null);
        MainThreadPoster.post(new DelegatingRunnable(1));
    }
}
