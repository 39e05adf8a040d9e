/*
 * Returns whatever n4_2.a() returns on each invocation, and keeps no state.
 */
package app.task;

import com.inmobi.media.n4_2;

public final class ProviderSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return n4_2.a();
    }
}
