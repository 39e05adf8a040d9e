/*
 * Supplies Gi.a()'s result for kind 0. For any other kind it supplies a d_2 wrapped by
 * Wrappers.wrap, built anew on every call.
 */
package app.task;

import com.inmobi.media.Gi;

import kotlin.jvm.functions.Function0;
import wrapping.Wrappers;

public final class ProviderSupplier4 implements Function0 {
    public final int kind;

    public ProviderSupplier4(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Gi.a();
            default:
                return Wrappers.wrap(new com.moloco.sdk.acm.http.d_2());
        }
    }
}
