/*
 * Takes no target. On each invocation, kind 0 calls and returns Pe.g(), and any other kind calls
 * and returns com.inmobi.media.s6_2.e().
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class PrimaryProviderSupplier implements Function0 {
    public final int kind;

    public PrimaryProviderSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Pe.g();
            default:
                return com.inmobi.media.s6_2.e();
        }
    }
}
