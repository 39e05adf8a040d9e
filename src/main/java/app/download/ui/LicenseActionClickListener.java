/*
 * Handles clicks by action type. Type 0 passes the cloud file item to the menu's rename listener
 * and then closes the menu. Type 1 finishes the license upgrade screen, and type 2 closes the
 * change-download-path dialog. Any other value tells the cloud login presenter that the action is
 * done.
 */
package app.download.ui;

import android.view.View;

import app.ui.callback2.ActionView;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;
import app.log.Logger2;

public final class LicenseActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public LicenseActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                CloudFileBottomMenuFragment menuFragment = (CloudFileBottomMenuFragment) target;
                CloudFolderMenuFragment.MenuListener menuListener = menuFragment.listener;
                // The listener is optional. Rename is requested before the dismiss, and the menu
                // closes whether or not a listener is set.
                if (menuListener != null) {
                    menuListener.onRename(menuFragment.item);
                }
                menuFragment.dismiss();
                return;
            }
            case 1: {
                DemoLicenseUpgradeActivity upgradeActivity = (DemoLicenseUpgradeActivity) target;
                final Logger2 LOG = DemoLicenseUpgradeActivity.logger;
                upgradeActivity.finish();
                return;
            }
            case 2:
                ((SettingActivity.ChangeDownloadPathDialogFragment) target).dismiss();
                return;
            default: {
                // The presenter is cast to the action-view callback type, so the login activity's
                // presenter must implement it or the cast fails.
                CloudLoginActivity cloudLoginActivity = (CloudLoginActivity) target;
                final Logger2 LOG = CloudLoginActivity.LOG;
                ((ActionView) cloudLoginActivity.presenterDelegate.getPresenter()).onActionDone();
                return;
            }
        }
    }
}
