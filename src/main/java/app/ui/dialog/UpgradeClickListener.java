/*
 * Opens the license upgrade screen from the remove-ads dialog, then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final RemoveAdsDialogFragment fragment;

    public UpgradeClickListener(RemoveAdsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoveAdsDialogFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
        // Without a host activity nothing is started, yet the dialog is still dismissed; with one,
        // the dismiss also finishes it through RemoveAdsDialogFragment.onDismiss.
        if (activity != null) {
            activity.startActivity(intent);
        }
        fragment.dismiss();
    }
}
