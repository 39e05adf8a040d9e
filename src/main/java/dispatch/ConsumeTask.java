/*
 * Carries a billing step's outcome to whichever thread runs it; the target, purchase and result
 * are fixed when it is built and only read in run, where kind picks the branch.
 */
package dispatch;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

/**
 * Posted results of billing steps, chosen by kind. 1: the result of consuming a purchase from the
 * licence debug screen, shown as a toast.
 */
public final class ConsumeTask implements Runnable {
    public final Object target;
    public final Purchase purchase;
    public final BillingResult billingResult;
    public final int kind;

    public ConsumeTask(Object target, Purchase purchase, BillingResult billingResult, int kind) {
        this.target = target;
        this.purchase = purchase;
        this.billingResult = billingResult;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 is handled, and for it the target must be the licence debug listener; other
        // kinds do nothing.
        if (kind == 1) {
            LicenseDebugActivity.ConsumeListener listener = (LicenseDebugActivity.ConsumeListener) target;
            // Response code 0 counts as success, e.g. code 0 shows the purchase's order id, while
            // any other code, say 7, shows "Consume failed, response code: 7".
            String text = billingResult.getResponseCode() == 0
                    ? "Consume success, order id: " + purchase.getOrderId()
                    : "Consume failed, response code: " + billingResult.getResponseCode();
            Toast.makeText(listener.activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }
}
