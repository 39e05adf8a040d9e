/*
 * Asks InventoryLoader's shared instance for the user's purchases and keeps the last groups it
 * returns in purchaseGroups, which stays null until a load succeeds. load() returns at once and
 * the callback fills the field later, possibly on another thread, which is why the field is
 * volatile. A failed query is only logged, so earlier groups stay in place.
 */
package profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.billing2.PurchaseGroups;
import app.log.Logger2;

/**
 * The user's purchase profile on the store: load() reads the current purchases and keeps them.
 */
public final class ProfileManager {
    public static final Logger2 LOG = new Logger2("ProfileManager");

    public final Context context;
    public volatile PurchaseGroups purchaseGroups;

    public ProfileManager(Context context) {
        // Keeping the application context means the manager does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public void load() {
        InventoryLoader.getInstance().queryInventory(new InventoryLoader.InventoryCallback() {
            @Override
            public void onError(@NonNull ErrorCode errorCode) {
                LOG.error("Failed to load profile: " + errorCode, null);
            }

            @Override
            public void onResult(@NonNull PurchaseGroups groups) {
                purchaseGroups = groups;
                LOG.debug("Profile loaded, purchases: " + groups.activePurchases.size());
            }
        });
    }
}
