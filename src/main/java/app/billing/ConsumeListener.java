/*
 * Turns a Play Billing consume response into a ConsumeTask posted to the main thread, carrying the
 * debug screen's listener, the consumed purchase and the billing result. The first field must hold
 * a LicenseDebugActivity.ConsumeListener and the second a Purchase, or the casts fail. The token
 * argument is not read, because the Purchase already carries it.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.log.MainThreadPoster;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import dispatch.ConsumeTask;

/**
 * Hands the result of consuming one purchase (second) to the debug screen's listener (first).
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final Object first;
    public final Object second;

    public ConsumeListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        LicenseDebugActivity.ConsumeListener view = (LicenseDebugActivity.ConsumeListener) this.first;
        Purchase purchase = (Purchase) this.second;
        MainThreadPoster.post(new ConsumeTask(view, purchase, billingResult, 1));
    }
}
