/*
 * Handles the upgrade screen's buttons. The action is fixed when the listener is built, and each
 * click goes to the activity's presenter.
 */
package licenseui;

import android.view.View;

import app.billing2.Sku;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

/**
 * The buttons of LicenseUpgradeActivity: 0 restores the purchase (the user asked for it), 1 buys
 * the product selected in the list, 2 loads the product list again.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LicenseUpgradeActivity activity;
    public final int action;

    public ActionClickListener(LicenseUpgradeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The whole restore step here is one setLoading(true) call.
                activity.presenterDelegate.getPresenter().setLoading(true);
                break;
            case 1: {
                // Read when the button is clicked, so it is the product selected last.
                Sku sku = activity.adapter.getSelectedSku();
                // Nothing is bought while no product is selected.
                if (sku != null) {
                    activity.presenterDelegate.getPresenter().showItem(sku);
                }
                break;
            }
            // Any action other than 0 or 1 lands here, not just 2, and passes the sku config JSON
            // with false.
            default:
                activity.presenterDelegate.getPresenter().showMessage(activity.getSkuConfigJson(), false);
                break;
        }
    }
}
