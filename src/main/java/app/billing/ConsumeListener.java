package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.download.ui.ViewComponentHandler;
import app.log.MainThreadPoster;

import dispatch.ConsumeTask;

import batch.PurchaseBatch;

import retry.PurchaseRetryHandler;

import collect.ListCollector;
import collect.ResultList;

/**
 * The two fields are typed by which interface is used: buildRows expects a Session and a state
 * string, onConsumeResponse a view handler and a Purchase.
 */
public final class ConsumeListener implements ConsumeResponseListener, PurchaseRetryHandler.RowSet.RowBuilder {
    public final Object first;
    public final Object second;

    public ConsumeListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ResultList buildRows(int batchIndex, PurchaseBatch batch, int[] errorCodes) {
        PurchaseRetryHandler.Session session = (PurchaseRetryHandler.Session)this.first;
        String state = (String)this.second;
        ListCollector.Builder b = new ListCollector.Builder<>();

        // One row per batch entry; errorCodes must hold at least batch.count entries.
        for(int i = 0; i < batch.count; ++i) {
            b.add(new PurchaseRetryHandler.Row(batchIndex, batch, i, session, errorCodes[i], state));
        }

        return b.build();
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        ViewComponentHandler view = (ViewComponentHandler) this.first;
        Purchase purchase = (Purchase) this.second;
        // The consume result is handed to the main thread together with the purchase it belongs
        // to.
        MainThreadPoster.post(new ConsumeTask(view, purchase, billingResult, 1));
    }
}
