/*
 * Stateless Function0 returning the result of the static e_2.a() on each call.
 */
package app.task;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier5 implements Function0 {

    public ProviderSupplier5() {}

    @Override
    public final Object invoke() {
        return com.inmobi.media.e_2.a();
    }
}
