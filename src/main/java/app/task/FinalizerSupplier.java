/*
 * Function0 laid out like DelegatingSupplier but calling other helpers: kind 0 returns Ce.a on the
 * target, and any other kind returns the one-argument ja_2.a.
 */
package app.task;

import com.inmobi.media.Ce;
import com.inmobi.media.ja_2;
import kotlin.jvm.functions.Function0;

public final class FinalizerSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public FinalizerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  return Ce.a((Ce)this.target);
            default: return ja_2.a((ja_2)this.target);
        }
    }
}
