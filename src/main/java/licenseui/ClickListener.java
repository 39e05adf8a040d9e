/*
 * One listener object serves two roles on the upgrade screen. A title bar click calls
 * setLoading(true) on the presenter, and a product update passes the sku to the activity's
 * setHintText.
 */
package licenseui;

import android.view.View;

import app.billing2.Sku;
import app.norritro.ui.UpgradeOptionsAdapter;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import titlebar.TitleBarClickCallback;

/**
 * LicenseUpgradeActivity's title action, which restores the purchase, and its product list's
 * callback, which shows the hint of the product picked.
 */
public final class ClickListener implements TitleBarClickCallback, UpgradeOptionsAdapter.Callback {
    public final LicenseUpgradeActivity activity;

    public ClickListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenterDelegate.getPresenter().setLoading(true);
    }

    @Override
    public void onLicenseUpdated(Sku sku) {
        // The sku is passed on unchecked; setHintText decides how a null sku is shown.
        activity.setHintText(sku);
    }
}
