/*
 * Responds to account state changes. On logout it queues a StartupTask on the normal-priority
 * pool. On login it fetches cloud storage info with the current account token, and
 * CloudUsageSyncCallback logs the outcome.
 */
package app.startup;

import accelerate.StartupTask;

import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.log.ThreadPools;

/**
 * Account state change listener.
 */
public final class CloudUsageSyncListener implements AccountController.AccountListener {

    @Override
    public final void onLogout() {
        StartupTask task = new StartupTask();
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onLogin() {
        // Fetch cloud storage status
        AccountController accountController = AccountController.getInstance();
        String userToken = accountController.getAccountToken();
        CloudController controller = CloudController.getInstance();
        controller.fetchCloudStorageInfo(userToken, new CloudUsageSyncCallback());
    }
}
