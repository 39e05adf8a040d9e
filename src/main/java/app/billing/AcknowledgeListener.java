/*
 * Receives Play Billing's answer to one acknowledgement request, logs it with the purchase token,
 * and passes the token and a success flag to the stored callback. The two untyped fields must hold
 * a String token and an InventoryLoader.AckResultCallback, or the casts in the response method
 * throw.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Holds a purchase token (first) and the AckResultCallback (second) told of its acknowledgement.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final Object first;
    public final Object second;

    public AcknowledgeListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String token = (String) this.first;
        InventoryLoader.AckResultCallback callback = (InventoryLoader.AckResultCallback) this.second;
        if (billingResult.getResponseCode() == 0) {
            InventoryLoader.LOG.debug("AcknowledgePurchase success, token: " + token);
        } else {
            InventoryLoader.LOG.error("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + token, null);
        }

        // Success means response code 0 (OK); any other code is logged as an error and reported as
        // false.
        callback.onAcknowledged(token, billingResult.getResponseCode() == 0);
    }
}
