/*
 * Last step of the inventory query: takes the in-app purchases, groups them with the subscription
 * purchases from the earlier query, and posts the grouped result for the inventory callback on the
 * main thread. It then collects the tokens of every unacknowledged purchase of both kinds and
 * hands them, with the owner, to a GenericSwitchTask on a new thread.
 */
package app.billing;

import app.billing2.PurchaseGroups;
import app.log.MainThreadPoster;
import app.task.ToolbarRunnable;
import app.task3.GenericSwitchTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import result.ResultTask;

public final class UnacknowledgedPurchasesListener implements PurchasesResponseListener {

    public final InventoryLoader owner;
    public final BillingResult billingResult;
    public final InventoryLoader.InventoryCallback callback;
    public final List oldPurchases;

    public UnacknowledgedPurchasesListener(InventoryLoader owner, BillingResult billingResult, InventoryLoader.InventoryCallback callback, List oldPurchases) {
        this.owner = owner;
        this.billingResult = billingResult;
        this.callback = callback;
        this.oldPurchases = oldPurchases;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        InventoryLoader owner = this.owner;
        if (billingResult.getResponseCode() != 0) {
            InventoryLoader.LOG.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            MainThreadPoster.post(new ToolbarRunnable(callback, 1));
            return;
        }
        // In-app purchases are passed first and subscriptions second.
        PurchaseGroups grouped = new PurchaseGroups(list, oldPurchases);
        // The result is posted before acknowledgement begins, so the callback can see purchases
        // whose acknowledged flag is still false.
        MainThreadPoster.post(new ResultTask(1, callback, grouped));
        List unacknowledgedPurchases = new ArrayList();

        // Subscription tokens come first in the collected list, followed by in-app tokens.
        for (Purchase oldPurchase : (List<Purchase>) oldPurchases) {
            if (!oldPurchase.isAcknowledged()) {
                unacknowledgedPurchases.add(oldPurchase.getPurchaseToken());
            }
        }
        for (Purchase purchase : list) {
            if (!purchase.isAcknowledged()) {
                unacknowledgedPurchases.add(purchase.getPurchaseToken());
            }
        }
        // Acknowledge the collected tokens on a background thread
        if (!unacknowledgedPurchases.isEmpty()) {
            (new Thread(new GenericSwitchTask(2, owner, unacknowledgedPurchases))).start();
        }
    }
}
