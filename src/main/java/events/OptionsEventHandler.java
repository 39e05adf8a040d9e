/*
 * Adapter callback bound to one upgrade activity: a selection stores the sku on the activity and
 * then refreshes its price views.
 */
package events;

import app.billing2.Sku;
import app.norritro.ui.UpgradeOptionsAdapter;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

/**
 * The option a tap selects on the demo upgrade screen becomes the one its purchase button buys.
 */
public final class OptionsEventHandler implements UpgradeOptionsAdapter.Callback {
    public final DemoLicenseUpgradeActivity activity;

    public OptionsEventHandler(DemoLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLicenseUpdated(Sku sku) {
        // Stored before the views update, so updatePriceViews runs with skuInfo already set.
        activity.skuInfo = sku;
        activity.updatePriceViews(sku);
    }
}
