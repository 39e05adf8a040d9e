/*
 * A selection listener for a debug dialog whose untyped target is cast according to kind. The
 * clicked position and id are ignored.
 */
package listeners;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.drasavik.common.ui.AppConfigDebugActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.billing.ConsumeAllCallback;
import app.billing.InventoryLoader;

import ui.SelectionDialogController;

/**
 * Kind 1: the "Consume all in app purchases" row of the app profile debug screen consumes every
 * purchased in-app product, as the licence debug screen does.
 */
public final class ItemClickListener implements SelectionDialogController.SelectionListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, int id) {
        // Every other kind does nothing.
        if (kind == 1) {
            // For kind 1 the target must be an AppConfigDebugActivity, or this cast throws
            // ClassCastException.
            AppConfigDebugActivity activity = (AppConfigDebugActivity) target;
            // Without Play services nothing is consumed.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                InventoryLoader inventoryLoader = InventoryLoader.getInstance();
                // The shared InventoryLoader is both handed to the callback and where that
                // callback is submitted; the consume listener is built on this debug activity.
                inventoryLoader.submit(new ConsumeAllCallback(inventoryLoader, new LicenseDebugActivity.ConsumeListener(activity)));
            }
        }
    }
}
