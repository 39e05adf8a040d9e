package app.task;

import com.inmobi.media.Mc;
import com.moloco.sdk.internal.ilrd.provider.MaxRevenueProvider;

import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 delegates to Mc; any other kind gives a read-only view of the MAX provider's state.
 */
public final class ValueSupplier2 implements Function0 {
    public final int kind;
    public final Object target;

    public ValueSupplier2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Mc.a((Mc)this.target);
            default:
                return FlowKt.asStateFlow(((MaxRevenueProvider)this.target).mutableState);
        }
    }
}
