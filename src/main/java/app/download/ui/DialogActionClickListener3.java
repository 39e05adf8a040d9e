/*
 * Handles two dialog buttons by type. Type 0 closes a downloaded item's more-menu and toggles that
 * task's hidden flag through the parent list's presenter. Any other type closes the cloud logout
 * sheet.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import app.ui.base.BaseFragment;
import app.ui.callback2.BatchOperationListener;

public final class DialogActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final BaseFragment target;

    public DialogActionClickListener3(BaseFragment baseFragment, int i) {
        this.type = i;
        this.target = baseFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        BaseFragment baseFragment = this.target;
        switch (i) {
            case 0:
                DownloadedMoreFragment downloadedMoreFragment = (DownloadedMoreFragment) baseFragment;
                downloadedMoreFragment.dismissAllowingStateLoss();
                // The toggle runs only when the menu was opened from the downloaded list;
                // otherwise the click just closes the menu.
                if (downloadedMoreFragment.getParentFragment() instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) downloadedMoreFragment.getParentFragment();
                    DownloadTaskData downloadTaskData = downloadedMoreFragment.downloadTask;
                    long j = downloadTaskData.taskId;
                    // The new state is the opposite of the current one: a hidden task is unhidden
                    // and a visible one is hidden.
                    boolean z = !downloadTaskData.isHidden;
                    ((BatchOperationListener) downloadedListFragment.presenterDelegate.getPresenter()).setHidden(new long[]{j}, z);
                    return;
                }
                return;
            default:
                CloudManagementActivity.LogoutBottomSheet logoutBottomSheet = (CloudManagementActivity.LogoutBottomSheet) baseFragment;
                logoutBottomSheet.dismiss();
                return;
        }
    }
}
