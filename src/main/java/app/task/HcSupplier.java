/*
 * Supplies Hc.d()'s result on each invocation and holds no state.
 */
package app.task;

import com.inmobi.media.Hc;

import kotlin.jvm.functions.Function0;

public final class HcSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Hc.d();
    }
}
