/*
 * Multi-purpose click listener: the type code chosen at construction picks the action and the
 * class the target is cast to. Type 0 reports "bundle_free_accelerate" from the accelerate dialog
 * to its parent and closes the dialog. Type 1 opens a rename dialog for the menu's download task
 * in whichever host shows it. Type 2 closes the settings screen. Any other type continues a cloud
 * license upgrade for the selected SKU, sending the user to log in first when needed.
 */
package accelerate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account.AccountController;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;
import app.download.ui.DownloadedListFragment;
import app.download.ui.MoreBatchBottomMenuFragment;
import app.download.ui.RenameTaskCallback;
import app.lock.AppLockManager;
import app.ui.listeners2.FileRenameCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AccelerateRemindActivity.AccelerateDialogFragment accelerateDialogFragment = (AccelerateRemindActivity.AccelerateDialogFragment) obj;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_result", "bundle_free_accelerate");
                // AccelerateResultHandler answers this value by trying the free acceleration
                // paths: default browser, rewarded ad, or the activity's fallback.
                accelerateDialogFragment.getParentFragmentManager().setFragmentResult("request_result", bundle);
                accelerateDialogFragment.dismiss();
                return;
            case 1:
                MoreBatchBottomMenuFragment moreBatchBottomMenuFragment = (MoreBatchBottomMenuFragment) obj;
                DownloadTaskData downloadTaskData = moreBatchBottomMenuFragment.downloadTask;
                // If the menu is already detached, nothing happens and the menu is not dismissed.
                if (moreBatchBottomMenuFragment.getContext() != null) {
                    // The two host checks are not exclusive, so each matching host shows its own
                    // rename dialog under the tag "RenameFileDialogFragment".
                    if (moreBatchBottomMenuFragment.getParentFragment() instanceof DownloadedListFragment) {
                        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) moreBatchBottomMenuFragment.getParentFragment();
                        downloadedListFragment.showDialog(RenameDialog2.newInstance(downloadTaskData.getFileName(), new RenameTaskCallback(downloadedListFragment, downloadTaskData)), "RenameFileDialogFragment");
                    }
                    if (moreBatchBottomMenuFragment.getContext() instanceof DownloadTaskPhotoViewActivity) {
                        DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity = (DownloadTaskPhotoViewActivity) moreBatchBottomMenuFragment.getContext();
                        RenameDialog2.newInstance(downloadTaskData.getFileName(), new FileRenameCallback(downloadTaskPhotoViewActivity, downloadTaskData)).showSafely(downloadTaskPhotoViewActivity, "RenameFileDialogFragment");
                    }
                    moreBatchBottomMenuFragment.dismiss();
                    return;
                }
                return;
            case 2:
                SettingActivity settingActivity = (SettingActivity) obj;
                Logger2 logger2 = SettingActivity.logger;
                settingActivity.finish();
                return;
            default:
                CloudLicenseUpgradeActivity cloudLicenseUpgradeActivity = (CloudLicenseUpgradeActivity) obj;
                // Nothing happens until a SKU has been selected.
                if (cloudLicenseUpgradeActivity.selectedSku != null) {
                    // A logged-in user's selected SKU goes straight to the presenter's showItem;
                    // otherwise CloudLoginActivity is launched through the activity's result
                    // launcher.
                    if (AccountController.getInstance().isLoggedIn()) {
                        cloudLicenseUpgradeActivity.presenterDelegate.getPresenter().showItem(cloudLicenseUpgradeActivity.selectedSku);
                        return;
                    }
                    Intent intent = new Intent(cloudLicenseUpgradeActivity, CloudLoginActivity.class);
                    cloudLicenseUpgradeActivity.activityResultLauncher.launch(intent, null);
                    AppLockManager.getInstance().getClass();
                    // The return from the login screen is let through the app lock once.
                    AppLockManager.getInstance().skipLockOnce(cloudLicenseUpgradeActivity);
                    return;
                }
                return;
        }
    }
}
