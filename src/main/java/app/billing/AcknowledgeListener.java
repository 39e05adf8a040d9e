package app.billing;

import android.os.Handler;

import ads5.RetryCounter;
import bench.Worker;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * The two fields are typed by which interface is used: notifyCompleted expects a Worker and a
 * Handler, onAcknowledgePurchaseResponse a token and an AckResultCallback. Any other pairing
 * throws ClassCastException.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener, RetryCounter.Callback {
    public final Object first;
    public final Object second;

    public AcknowledgeListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void notifyCompleted() {
        Worker worker = (Worker) this.first;
        Handler handler = (Handler) this.second;
        handler.post(new com.applovin.impl.mediation.ads.c_2(worker, 3));
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String token = (String) this.first;
        app.billing.BillingManager.AckResultCallback callback = (app.billing.BillingManager.AckResultCallback) this.second;
        if (billingResult.getResponseCode() == 0) {
            BillingManager.log.debug("AcknowledgePurchase success, token: " + token);
        } else {
            BillingManager.log.error("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + token, null);
        }

        // Success means response code 0 only; every other code is reported as failure.
        callback.onAcknowledged(token, billingResult.getResponseCode() == 0);
    }
}
