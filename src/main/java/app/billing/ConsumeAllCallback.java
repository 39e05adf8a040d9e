/*
 * Debug-screen step that, once the loader's preceding step succeeds, queries the inventory and
 * consumes every purchased item in the active group. Control runs from onSuccess into
 * queryInventory, whose callback walks the purchases. It starts a background acknowledgement for
 * unacknowledged ones and calls consumeAsync for each purchased one, with per-purchase results
 * going to ConsumeListener. A failure at either stage shows a long toast on the host activity's
 * application context.
 */
package app.billing;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.internal.util.b_2;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.billing2.ErrorCode;
import app.billing2.PurchaseGroups;
import app.task3.CloudTaskRunnable;

import java.util.Iterator;
import java.util.List;

/**
 * The owner supplies the billing client and the inventory query; the host supplies the activity
 * used for toasts and receives the consume results.
 */
public final class ConsumeAllCallback implements InventoryLoader.StepCallback {
    public final InventoryLoader owner;
    public final LicenseDebugActivity.ConsumeListener host;

    public ConsumeAllCallback(InventoryLoader owner, LicenseDebugActivity.ConsumeListener host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void onError(@NonNull ErrorCode errorCode) {
        // Only a toast is shown here; the inventory query is never started when the preceding step
        // fails.
        Toast.makeText(this.host.activity.getApplicationContext(), "Consume error", 1).show();
    }

    @Override
    public final void onSuccess() {
        InventoryLoader.InventoryCallback callback = new InventoryLoader.InventoryCallback() {
            @Override
            public final void onError(@NonNull ErrorCode errorCode) {
                InventoryLoader.LOG.error("consumeAllInappPurchases onQueryError = " + errorCode, null);
                Toast.makeText(ConsumeAllCallback.this.host.activity.getApplicationContext(), "Consume error", 1).show();
            }

            @Override
            public final void onResult(@NonNull PurchaseGroups purchaseGroups) {
                LicenseDebugActivity.ConsumeListener host = ConsumeAllCallback.this.host;
                InventoryLoader owner = ConsumeAllCallback.this.owner;
                InventoryLoader.LOG.info("consumeAllInappPurchases onQueryInventoryFinished");
                List inappSkuPurchases = purchaseGroups.activePurchases;
                // Only activePurchases is read; a null or empty list takes the else branch and
                // shows the no-purchase toast.
                if (inappSkuPurchases != null && !inappSkuPurchases.isEmpty()) {
                    InventoryLoader.LOG.debug("has inapp purchase, order id" + ((Purchase) inappSkuPurchases.get(0)).getOrderId());
                    Iterator purchaseIterator = inappSkuPurchases.iterator();

                    while (purchaseIterator.hasNext()) {
                        Purchase inappSkuPurchase = (Purchase) purchaseIterator.next();
                        // State 1 is PURCHASED in Play Billing; pending or unspecified purchases
                        // are skipped entirely.
                        if (inappSkuPurchase.getPurchaseState() == 1) {
                            // Acknowledge first on a background thread, then consume
                            if (!inappSkuPurchase.isAcknowledged()) {
                                String purchaseToken = inappSkuPurchase.getPurchaseToken();
                                // The token, owner and worker go into a CloudTaskRunnable on a new
                                // thread, and the loop continues to the consume call without
                                // waiting for that thread.
                                b_2 worker = new b_2();
                                (new Thread(new CloudTaskRunnable(1, purchaseToken, owner, worker))).start();
                            }

                            if (inappSkuPurchase.getPurchaseState() == 1) {
                                ConsumeListener listener = new ConsumeListener(host, inappSkuPurchase);
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(inappSkuPurchase.getPurchaseToken()).build();
                                // Each consume runs asynchronously; results arrive one at a time
                                // in ConsumeListener, each paired with the host and its own
                                // purchase.
                                owner.billingClient.consumeAsync(consumeParams, listener);
                            }
                        }
                    }
                } else {
                    InventoryLoader.LOG.debug("consumeAllInappPurchases No inapp purchases");
                    Toast.makeText(host.activity.getApplicationContext(), "No inapp purchase", 1).show();
                }

            }
        };
        // The query starts only after the preceding step reports success.
        this.owner.queryInventory(callback);
    }
}
