/*
 * Returns the result of Ga.a() on each invocation and holds no state.
 */
package app.task;

import com.inmobi.media.Ga;

import kotlin.jvm.functions.Function0;

public final class AdapterSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Ga.a();
    }
}
