package app.task;

import com.inmobi.media.Md;
import com.moloco.sdk.internal.ilrd.provider.MaxRevenueProvider;

import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 delegates to Md; any other kind gives a read-only view of the MAX provider's events.
 */
public final class ProviderSupplier3 implements Function0 {
    public final int kind;
    public final Object target;

    public ProviderSupplier3(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Md.a((Md)this.target);
            default:
                return FlowKt.asSharedFlow(((MaxRevenueProvider)this.target).eventFlow);
        }
    }
}
