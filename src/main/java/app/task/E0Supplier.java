/*
 * Returns whatever E0.a() returns on each invocation, and keeps no state.
 */
package app.task;

import com.inmobi.media.E0;

public final class E0Supplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return E0.a();
    }
}
