/*
 * Dispatches view clicks by kind to one of three target types. Kind 0 finishes a
 * RuntimePermissionRequestActivity. Kind 1 calls the dialog's OK callback when one is set and then
 * dismisses the dialog. Any other kind opens the subscriptions page from an
 * AppLicenseUpgradeActivity.
 */
package ui.listener;

import android.view.View;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.ui.dialog.CloudViewLocalFileDialog;

import app.util.AppUtils;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object k, int i) {
        this.kind = i;
        this.target = k;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        Object k = this.target;
        switch (i) {
            case 0:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) k;
                runtimePermissionRequestActivity.finish();
                break;
            case 1:
                CloudViewLocalFileDialog local = (CloudViewLocalFileDialog) k;
                // The dialog is dismissed even with no callback, so this click always closes it.
                if (local.callback != null) {
                    local.callback.onOkClicked();
                }
                local.dismiss();
                break;
            default:
                AppLicenseUpgradeActivity licenseUpgradeActivity = (AppLicenseUpgradeActivity) k;
                AppUtils.openSubscriptionsPage(licenseUpgradeActivity);
        }

    }
}
