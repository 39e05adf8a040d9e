/*
 * Takes no target. On each invocation, kind 0 calls and returns Pe.h(), and any other kind calls
 * and returns com.inmobi.media.s6_2.b().
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class SecondaryProviderSupplier implements Function0 {
    public final int kind;

    public SecondaryProviderSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Pe.h();
            default:
                return com.inmobi.media.s6_2.b();
        }
    }
}
