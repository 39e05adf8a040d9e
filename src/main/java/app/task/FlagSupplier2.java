/*
 * Function0 that returns the static fk_2.a() result on each invoke.
 */
package app.task;

import com.inmobi.media.fk_2;

import kotlin.jvm.functions.Function0;

public final class FlagSupplier2 implements Function0 {
    @Override
    public final Object invoke() {
        return fk_2.a();
    }
}
