/*
 * Function0 that returns the result of the static call Hc.b() each time it is invoked.
 */
package app.task;

import com.inmobi.media.Hc;

import kotlin.jvm.functions.Function0;

public final class SupplierCall implements Function0 {
    @Override
    public final Object invoke() {
        return Hc.b();
    }
}
