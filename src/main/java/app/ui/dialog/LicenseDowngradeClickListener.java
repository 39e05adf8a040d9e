/*
 * Handles the downgrade dialog's button. Without a next action it only dismisses the dialog.
 * Otherwise it opens an upgrade screen and then dismisses. A paused license (type 3) with a SKU id
 * gets an intent from UpgradeIntentFactory, launched through the host activity's launcher when the
 * host is of a known type. Every other case starts AppLicenseUpgradeActivity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing4.UpgradeIntentFactory;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;

public final class LicenseDowngradeClickListener implements View.OnClickListener {
    public final DowngradeDialog dialog;
    public final boolean needsUpgrade;
    public final int downgradeType;
    public final String skuId;

    public LicenseDowngradeClickListener(DowngradeDialog dialog, boolean needsUpgrade, int downgradeType, String skuId) {
        this.dialog = dialog;
        this.needsUpgrade = needsUpgrade;
        this.downgradeType = downgradeType;
        this.skuId = skuId;
    }

    @Override
    public void onClick(View v) {
        DowngradeDialog dialog = this.dialog;
        if (!needsUpgrade) {
            dialog.dismiss();
        } else {
            // Type 3 with a null or empty SKU id falls through to the generic upgrade screen.
            if (this.downgradeType == 3 && !TextUtils.isEmpty(this.skuId)) {
                FragmentActivity activity = dialog.getActivity();
                // A detached dialog has no activity, so the launch is skipped, but the dialog is
                // still dismissed.
                if (activity != null) {
                    Intent intent;
                    // The two known hosts launch through their own result launchers; any other
                    // activity gets a plain startActivity.
                    if (activity instanceof BaseLicenseUpgradeActivity) {
                        intent = UpgradeIntentFactory.createIntent(this.skuId, ((BaseLicenseUpgradeActivity) activity).getPackageName());
                        ((BaseLicenseUpgradeActivity) activity).resultLauncher.launch(intent, null);
                    } else if (activity instanceof MainActivity) {
                        intent = UpgradeIntentFactory.createIntent(this.skuId, ((MainActivity) activity).getPackageName());
                        ((MainActivity) activity).settingsLauncher.launch(intent, null);
                    } else {
                        activity.startActivity(UpgradeIntentFactory.createIntent(this.skuId, activity.getPackageName()));
                    }
                }

                dialog.dismiss();
            } else {
                Activity activity = dialog.getActivity();
                // The intent is built even when the activity is null, but it is started only when
                // an activity exists.
                Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
                if (activity != null) {
                    activity.startActivity(intent);
                }

                dialog.dismiss();
            }

            dialog.dismiss();
        }

    }
}
