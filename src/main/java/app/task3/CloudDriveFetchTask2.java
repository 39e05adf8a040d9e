/*
 * Starts loading the current cloud folder's entry list for a CloudDrivePresenter. It needs both a
 * signed-in account and an active "cloud" purchase from LicenseManager. When both hold, it submits
 * a FetchEntryListTask to CloudApiController's executor with the folder id, the account token, the
 * sort type and a ListLoadCallback. If either is missing, it sets currentPage to -1 and posts a
 * runnable with code 1 instead.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ListLoadCallback;
import com.applovin.impl.pa_2;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;


import browser.BrowserConfig;
import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.FetchEntryListTask;
import app.deviceinfo.CloudAccount;
import app.log.MainThreadPoster;
import licensing.LicenseManager;

public final class CloudDriveFetchTask2 implements Runnable {
    public final CloudDrivePresenter presenter;
    public final long requestId;

    public CloudDriveFetchTask2(CloudDrivePresenter presenter, long requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter = this.presenter;
        CloudAccount currentAccount = presenter.accountManager.getAccountInfo();
        // Read before the account check, so the callback gets the license state as it was when
        // this request started.
        boolean isPremiumEnabled = presenter.isProLicense();
        if (currentAccount != null) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            boolean unused2 = BrowserConfig.enabled;
            boolean isValid = licenseManager.hasActivePurchase("cloud");
            if (isValid) {
                CloudController controller = presenter.cloudManager;
                long currentFolderId = presenter.currentFolderId;
                String userIdToUse = currentAccount.token;
                int sortType = presenter.sortType;
                // The fetch is asynchronous: run() returns right after submit, and results come
                // back only through this callback together with requestId.
                ListLoadCallback callback = new ListLoadCallback(presenter, isPremiumEnabled, this.requestId);
                CloudApiController entryController = controller.entryController;
                CloudApiController.LOG.debug("==> fetch entry list");
                CloudApiController.executor.submit(new FetchEntryListTask(entryController, currentFolderId, userIdToUse, sortType, null, callback));
                return;
            }
        }
        // currentPage is set to -1 on every path that does not start a fetch, whether the account
        // is missing or the purchase is inactive.
        presenter.currentPage = -1;
        MainThreadPoster.post(new pa_2(presenter, 1));
    }
}
