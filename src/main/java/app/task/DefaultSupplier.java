/*
 * No-argument function whose result comes from Pe.b when kind is 0 and from r6_2.a for any other
 * kind value.
 */
package app.task;

import com.inmobi.media.Pe;
import com.inmobi.media.r6_2;

import kotlin.jvm.functions.Function0;

public final class DefaultSupplier implements Function0 {
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Pe.b();
            default:
                return r6_2.a();
        }
    }
}
