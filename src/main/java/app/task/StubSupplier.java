/*
 * No-argument function returning Pe.f when kind is 0 and s6_2.c for any other kind value.
 */
package app.task;

import com.inmobi.media.Pe;
import com.inmobi.media.s6_2;

import kotlin.jvm.functions.Function0;

public final class StubSupplier implements Function0 {
    public final int kind;

    public StubSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Pe.f();
            default:
                return s6_2.c();
        }
    }
}
