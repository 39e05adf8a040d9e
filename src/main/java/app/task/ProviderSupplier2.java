/*
 * Function0 that returns whatever the static ej_2.a() yields on each invoke.
 */
package app.task;

import com.inmobi.media.ej_2;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier2 implements Function0 {
    public ProviderSupplier2() {
    }

    @Override
    public final Object invoke() {
        return ej_2.a();
    }
}
