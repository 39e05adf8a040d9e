/*
 * Adapter for two callback interfaces whose two stored values are read differently depending on
 * which callback fires. The constructor arguments must match the role the instance is registered
 * for, or the casts fail.
 */
package app.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.sh_2;
import gx.o_2;
import kotlin.jvm.functions.Function1;
import lx.b_2;
import wx.u_2;

import java.util.List;

public final class PurchaseResponseForwarder implements PurchasesResponseListener, o_2.a_2 {

    public final Object listenerArg;
    public final Object sourceArg;

    public PurchaseResponseForwarder(Object listenerArg, Object sourceArg) {
        this.listenerArg = listenerArg;
        this.sourceArg = sourceArg;
    }

    /**
     * In the o_2.a_2 role, the values are a b_2.a_2 and a u_2, passed to the listener's e method.
     */
    @Override
    public void invoke(Object listener) {
        ((b_2) listener).e((b_2.a_2) this.listenerArg, (u_2) this.sourceArg);
    }

    /**
     * In the billing role, the same values are read as a sh_2 and a Function1 and forwarded with
     * the BillingResult and purchase list.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        sh_2.a((sh_2) this.listenerArg, (Function1) this.sourceArg, result, list);
    }
}
