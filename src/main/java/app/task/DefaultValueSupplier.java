/*
 * Function0 that returns the result of the static call B5.d() and keeps no state of its own.
 */
package app.task;

import com.inmobi.media.B5;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return B5.d();
    }
}
