/*
 * One click listener serves three screens: the type code given at construction picks the action
 * and the class the target is cast to. Type 0 tells the accelerate dialog's parent that the user
 * chose to upgrade, then closes the dialog. Type 1 asks a downloaded-list parent fragment to
 * upload the menu's task to the cloud, then closes the menu. Any other type opens the
 * subscriptions page from the cloud license upgrade activity. The target must be of the class its
 * code expects, or the cast throws ClassCastException.
 */
package accelerate;

import android.os.Bundle;
import android.view.View;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import app.log.Logger2;
import app.download.ui.DownloadedListFragment;
import app.download.ui.MoreBatchBottomMenuFragment;
import app.util.AppUtils;

public final class AccelerateDialogClickListener implements View.OnClickListener {
    /**
     * Receiver of the action; its runtime class must match the type code.
     */
    public final Object target;
    public final int type;

    public AccelerateDialogClickListener(Object obj, int i) {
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
                bundle.putString("bundle_result", "bundle_upgrade");
                // AccelerateResultHandler reads "bundle_upgrade" under "request_result" and
                // answers it by opening the license upgrade screen.
                accelerateDialogFragment.getParentFragmentManager().setFragmentResult("request_result", bundle);
                accelerateDialogFragment.dismiss();
                return;
            case 1:
                MoreBatchBottomMenuFragment moreBatchBottomMenuFragment = (MoreBatchBottomMenuFragment) obj;
                Logger2 logger2 = MoreBatchBottomMenuFragment.LOG;
                // The upload runs only while the menu is attached and hosted in a
                // DownloadedListFragment, but the menu is dismissed either way.
                if (moreBatchBottomMenuFragment.getContext() != null && moreBatchBottomMenuFragment.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) moreBatchBottomMenuFragment.getParentFragment()).uploadToCloud(moreBatchBottomMenuFragment.downloadTask);
                }
                moreBatchBottomMenuFragment.dismiss();
                return;
            default:
                CloudLicenseUpgradeActivity cloudLicenseUpgradeActivity = (CloudLicenseUpgradeActivity) obj;
                Logger2 logger22 = CloudLicenseUpgradeActivity.LOG;
                AppUtils.openSubscriptionsPage(cloudLicenseUpgradeActivity);
                return;
        }
    }
}
