/*
 * On invocation, returns U.c applied to the target for kind 0, or, for any other kind, the target
 * itself cast to a String.
 */
package app.task;

import com.inmobi.media.U;

import kotlin.jvm.functions.Function0;

public final class LazySupplier implements Function0 {
    public final int kind;
    public final Object target;

    public LazySupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return U.c((U) this.target);
            default:
                return (String) this.target;
        }
    }
}
