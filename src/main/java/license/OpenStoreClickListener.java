/*
 * Dialog button listener that opens the upgrade flow for one SKU. It builds the intent and
 * launches it through the activity's result launcher, then dismisses the dialog.
 */
package license;

import android.content.DialogInterface;
import android.content.Intent;

import app.billing4.UpgradeIntentFactory;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

public final class OpenStoreClickListener implements DialogInterface.OnClickListener {

    public final BaseLicenseUpgradeActivity activity;
    public final String skuId;

    public OpenStoreClickListener(BaseLicenseUpgradeActivity activity, String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = this.activity.getPackageName();
        // The intent is built from the SKU and this app's own package name.
        Intent launchIntent = UpgradeIntentFactory.createIntent(this.skuId, packageName);
        // Launching through resultLauncher returns the outcome to the activity; null passes no
        // launch options.
        this.activity.resultLauncher.launch(launchIntent, null);
        dialog.dismiss();
    }
}
