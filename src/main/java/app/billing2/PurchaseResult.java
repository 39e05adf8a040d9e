/*
 * Pairs a Play purchase with the int response code that came with it, both fixed at construction.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

public final class PurchaseResult {
    public final Purchase purchase;
    public final int responseCode;

    public PurchaseResult(@NonNull Purchase purchase, @NonNull int responseCode) {
        this.purchase = purchase;
        this.responseCode = responseCode;
    }
}
