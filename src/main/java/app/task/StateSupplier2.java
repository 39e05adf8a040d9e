/*
 * Function0 that returns Ce.d for a Ce target when kind is 0, or the static Worker.b result for a
 * Worker target for any other kind.
 */
package app.task;

import androidx.work.Worker;

import com.inmobi.media.Ce;
import kotlin.jvm.functions.Function0;

public final class StateSupplier2 implements Function0 {

    public final int kind;
    public final Object target;

    public StateSupplier2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  return Ce.d((Ce)this.target);
            default: return Worker.b((Worker)this.target);
        }
    }
}
