/*
 * Returns a value from its target on invocation. Kind 0 passes the target to a2_2.e, and any other
 * kind calls O() on the target cast to androidx.compose.runtime.b_2.
 */
package app.task;

import com.inmobi.media.a2_2;

import kotlin.jvm.functions.Function0;

public final class ComposeSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ComposeSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return a2_2.e((a2_2) this.target);
            default:
                return ((androidx.compose.runtime.b_2) this.target).O();
        }
    }
}
