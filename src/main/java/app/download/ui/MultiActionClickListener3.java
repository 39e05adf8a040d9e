/*
 * Runs one of four click actions picked by the kind code: kind 0 asks to delete downloading items
 * from the local bottom menu, 1 dismisses the cast screen, 2 offers to clear browsing history, and
 * any other kind opens the delete-account sheet on the cloud management screen.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.network.MediaUtils;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                BottomMenuLocalFragment f0 = (BottomMenuLocalFragment) this.target;
                // A menu with no parent fragment neither deletes nor dismisses itself.
                if (f0.getParentFragment() != null) {
                    // The delete dialog is shown only for a parent that implements
                    // BottomMenuActions, but the menu closes for any parent.
                    if (f0.getParentFragment() instanceof BottomMenuLocalFragment.BottomMenuActions) {
                        Fragment parent = f0.getParentFragment();
                        MediaUtils.showDeleteDownloadingDialog(parent, new DeleteConfirmListener(f0, parent));
                    }
                    f0.dismiss();
                    return;
                }
                return;
            case 1:
                ((CastWebVideoActivity) this.target).dismiss();
                return;
            case 2:
                WebBrowserEditUrlActivity f2 = (WebBrowserEditUrlActivity) this.target;
                new WebBrowserEditUrlActivity.ClearHistoryDialogFragment().showActivity(f2, "ClearHistoryConfirmDialogFragment");
                return;
            default:
                CloudManagementActivity f3 = (CloudManagementActivity) this.target;
                CloudManagementActivity.DeleteAccountBottomSheet bottomSheet = new CloudManagementActivity.DeleteAccountBottomSheet();
                // Cancelable, so a back press or an outside tap can close the sheet.
                bottomSheet.setCancelable(true);
                bottomSheet.showSheet(f3, "DeleteCloudAccountFragment");
        }
    }
}
