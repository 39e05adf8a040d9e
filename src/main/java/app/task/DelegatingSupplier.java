/*
 * Function0 that casts its target by kind. Kind 0 returns Ce.b for it; any other kind returns
 * ja_2.a for it with the fixed tag "IncompleteLogFinalizer".
 */
package app.task;

import com.inmobi.media.Ce;
import com.inmobi.media.ja_2;
import kotlin.jvm.functions.Function0;

public final class DelegatingSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public DelegatingSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  return Ce.b((Ce)this.target);
            default: return ja_2.a((ja_2)this.target, "IncompleteLogFinalizer");
        }
    }
}
