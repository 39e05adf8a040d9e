/*
 * Supplies a value on demand by passing the stored target to Gc.a for kind 0, or to m3_2.b for any
 * other kind.
 */
package app.task;

import com.inmobi.media.Gc;
import com.inmobi.media.Uc;
import com.inmobi.media.V2;

import kotlin.jvm.functions.Function0;

public final class DispatchSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Gc.a((Uc) this.target);
            default:
                return com.inmobi.media.m3_2.b((V2) this.target);
        }
    }
}
