/*
 * Supplies a value without any target. Kind 0 returns the result of eh_2.c(). Any other kind
 * always returns Boolean.TRUE.
 */
package app.task;

import com.inmobi.media.eh_2;

public final class FlagSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public FlagSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return eh_2.c();
            default:
                return Boolean.TRUE;
        }
    }
}
