/*
 * Adapts the billing library's purchases query callback. It keeps a billing object and a callback
 * and forwards each response, together with both, to sh_2.b.
 */
package app.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.sh_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesListener implements PurchasesResponseListener {
    public final sh_2 billing;

    public final Function1 callback;

    /**
     * The constructor takes the callback first and the billing object second.
     */
    public PurchasesListener(Function1 callback, sh_2 sh) {
        billing = sh;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        sh_2.b(billing, callback, result, list);
    }
}
