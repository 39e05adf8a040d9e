/*
 * Turns a batch of download task ids into cloud entries with the given parent id and hands them to
 * CloudController to start as transfers for the signed-in account. Before building, it runs the
 * same account, "cloud" purchase and storage-info checks as the single-item save, and stops at the
 * first failure. Results reach the callback through runnables posted to the main thread. The
 * storage check and the JSON failure both post runnables that call onFailure.
 */
package app.download2;

import android.content.Context;

import app.task.ServiceRunnable;

import com.applovin.impl.e9_2;
import com.applovin.impl.f9_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import cloud.alvania.CloudEntry;

import licensing.LicenseManager;

import app.log.Logger2;
import app.log.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadManager2;

import org.json.JSONException;

import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.account.AccountController;
import app.download.database.DownloadTaskDao;
import browser.BrowserConfig;

public final class CloudEntryTask implements Runnable {
    public final CloudManager.Callback callback;
    public final Context context;
    public final long[] taskIds;
    public final long parentId;

    public CloudEntryTask(CloudManager.Callback callback, long[] taskIds, Context context, long parentId) {
        this.callback = callback;
        this.taskIds = taskIds;
        this.context = context;
        this.parentId = parentId;
    }

    @Override
    public final void run() {
        Context context = this.context;
        long parentId = this.parentId;
        Logger2 logger = CloudManager.logger;

        CloudAccount account = AccountController.getInstance().getAccountInfo();
        if (account == null) {
            logger.error("No account", null);
            MainThreadPoster.post(new com.applovin.impl.communicator.b_2(callback, 1));
            return;
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean enabled = BrowserConfig.enabled;
        if (!licenseManager.hasActivePurchase("cloud")) {
            logger.error("No cloud license", null);
            MainThreadPoster.post(new ServiceRunnable(callback, 1));
            return;
        }

        CloudController cloudController = CloudController.getInstance();
        if (cloudController.getSavedStorageInfo() == null) {
            logger.error("No init", null);
            MainThreadPoster.post(new BackgroundPlayStopTask(callback, 0));
            return;
        }

        DownloadTaskDao downloadTaskDao = DownloadManager2.getInstance().taskDao;
        List<DownloadTaskData> tasks = new ArrayList<>();
        long[] taskIds = this.taskIds;
        // Ids with no stored record are skipped without a log. If none are found, the list is
        // empty and the run ends in the "No cloud entry list" branch.
        for (long taskId : taskIds) {
            DownloadTaskData data = downloadTaskDao.getById(taskId);
            if (data != null) {
                tasks.add(data);
            }
        }

        List<CloudEntry> cloudEntryArrayList;
        try {
            cloudEntryArrayList = CloudManager.buildCloudEntries(context, (ArrayList<DownloadTaskData>) tasks, parentId);
        } catch (JSONException e) {
            // After this onFailure post the list is null, so the run also reaches the final post
            // at the end.
            MainThreadPoster.post(new CountdownCancelTask(callback, 0));
            logger.error("create cloud entry failed", e);
            cloudEntryArrayList = null;
        }
        if (cloudEntryArrayList != null && !cloudEntryArrayList.isEmpty()) {
            // The whole entry list is started in one call with code 2 and the account id, and only
            // then is the result runnable posted.
            cloudController.startTasks(2, account.id, cloudEntryArrayList);
            MainThreadPoster.post(new f9_2(callback, 2));
            return;
        }

        logger.error("No cloud entry list", null);
        MainThreadPoster.post(new e9_2(callback, 2));
    }
}
