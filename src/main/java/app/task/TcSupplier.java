/*
 * Supplies a value on demand. Kind 0 returns Tc.d applied to the target. Any other kind requires
 * the target to be a Uc and returns sj_2.a applied to it.
 */
package app.task;

import com.inmobi.media.Tc;
import com.inmobi.media.Uc;
import com.inmobi.media.sj_2;

public final class TcSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public TcSupplier(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Tc.d((Tc) target);
            default:
                return sj_2.a((Uc) target);
        }
    }
}
