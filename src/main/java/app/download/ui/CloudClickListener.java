/*
 * Handles clicks for three screens, picking the action from the type code given at construction
 * and casting the target to the screen that code expects, so a mismatched target and type fail
 * with ClassCastException on click. Type 0 opens the license upgrade from the cloud title bar,
 * type 1 closes a downloaded-item menu and passes its task to the parent list, and any other value
 * resets a cloud management presenter.
 */
package app.download.ui;

import android.view.View;

import app.ui.callback2.PermissionView;
import app.log.Logger2;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

public final class CloudClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CloudClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CloudDriveFragment cloudFragment = (CloudDriveFragment) this.target;
                Logger2 log = CloudDriveFragment.logger;
                cloudFragment.openLicenseUpgrade("cloud_main_page_title_bar");
                return;
            case 1:
                DownloadedMoreFragment moreFragment = (DownloadedMoreFragment) this.target;
                // The menu is dismissed first, with state loss allowed, so it closes even when the
                // parent is not a DownloadedListFragment and nothing else follows.
                moreFragment.dismissAllowingStateLoss();
                if (moreFragment.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) moreFragment.getParentFragment()).chooseDownloadLocation(moreFragment.downloadTask);
                    return;
                }
                return;
            // Every type other than 0 and 1 lands here, so the target must then be a
            // CloudManagementActivity.
            default: {
                CloudManagementActivity activity = (CloudManagementActivity) this.target;
                int defaultFlag = CloudManagementActivity.DEFAULT_FLAG;
                ((PermissionView) activity.presenterProvider.getPresenter()).reset();
                return;
            }
        }
    }
}
