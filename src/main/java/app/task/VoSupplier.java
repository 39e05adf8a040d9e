/*
 * Returns whatever Vo.a() returns on each invocation, and keeps no state.
 */
package app.task;

import com.inmobi.media.Vo;

public final class VoSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return Vo.a();
    }
}
