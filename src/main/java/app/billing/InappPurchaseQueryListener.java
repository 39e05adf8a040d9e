/*
 * Handles the result of the subscription purchase query. On success it issues an in-app purchase
 * query whose listener, UnacknowledgedPurchasesListener, receives these subscription purchases to
 * group with the in-app ones. On a non-OK response the chain stops there and the inventory
 * callback is handed to a main-thread task instead. The owner, callback and billing client are
 * carried through unchanged.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.log.MainThreadPoster;
import app.update.UpdateActionRunnable;

import java.util.List;

public final class InappPurchaseQueryListener implements PurchasesResponseListener {
    public final InventoryLoader owner;
    public final InventoryLoader.InventoryCallback callback;
    public final BillingClient billingClient;

    public InappPurchaseQueryListener(InventoryLoader owner, InventoryLoader.InventoryCallback callback, BillingClient billingClient) {
        this.owner = owner;
        this.callback = callback;
        this.billingClient = billingClient;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> subsPurchases) {
        InventoryLoader owner = this.owner;
        if (billingResult.getResponseCode() != 0) {
            InventoryLoader.LOG.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            // No in-app query is made on this path, so this posted task is the only thing that
            // carries the callback onward.
            MainThreadPoster.post(new UpdateActionRunnable(callback, 1));
        } else {
            // Subscriptions are in; query the in-app purchases next
            InventoryLoader.LOG.debug("query inapp skus");
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            // The subscription list and this result travel with the new listener, so the next step
            // can combine both purchase kinds.
            UnacknowledgedPurchasesListener listener = new UnacknowledgedPurchasesListener(owner, billingResult, callback, subsPurchases);
            billingClient.queryPurchasesAsync(params, listener);
        }
    }
}
