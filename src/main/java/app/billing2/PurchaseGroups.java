/*
 * Splits purchases into two groups, active first and restored second, keeping the same list
 * references the constructor receives.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseGroups {
    public final List<Purchase> activePurchases;
    public final List<Purchase> restoredPurchases;

    public PurchaseGroups(@NonNull List<Purchase> list, @NonNull List<Purchase> list2) {
        activePurchases = list;
        restoredPurchases = list2;
    }
}
