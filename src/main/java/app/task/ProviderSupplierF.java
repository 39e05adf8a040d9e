/*
 * Returns com.inmobi.media.s6_2.f() on each invocation and holds no state.
 */
package app.task;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplierF implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return com.inmobi.media.s6_2.f();
    }
}
