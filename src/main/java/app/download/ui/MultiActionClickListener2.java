/*
 * Routes a click by actionType. Value 0 opens CloudLoginWithEmailActivity through the cloud drive
 * fragment's uploadFileLauncher, 1 rejects a rename dialog, 2 finishes a DialogFragmentActivity,
 * and any other value moves a navigation page owner's ViewPager to page 1. A target of the wrong
 * type for its actionType throws ClassCastException.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.RenameDialog;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener2(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) this.target;
                // Going through the launcher sends the activity's result to the callback the
                // fragment registered for uploadFileLauncher.
                cloudDriveFragment.uploadFileLauncher.launch(new Intent(cloudDriveFragment.getActivity(), CloudLoginWithEmailActivity.class), null);
                return;
            case 1:
                ((RenameDialog) this.target).onRenameRejected();
                return;
            case 2:
                ((DialogFragmentActivity) this.target).finish();
                return;
            default:
                ((WebBrowserNavigationActivity.PageCallback) this.target).owner.viewPager.setCurrentItem(1);
                return;
        }
    }
}
