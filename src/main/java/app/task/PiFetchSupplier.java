/*
 * Supplies pi_2.f()'s result on each invocation and holds no state.
 */
package app.task;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class PiFetchSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return pi_2.f();
    }
}
