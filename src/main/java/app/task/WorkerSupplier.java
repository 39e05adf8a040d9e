/*
 * Function0 that dispatches on kind to four static helpers, casting the target to match. These are
 * Ce.f for kind 0, jb_2.a for kind 1 and Worker.c for kind 2. Any other kind calls a50.h2_2.a with
 * the descriptor and its own k field.
 */
package app.task;

import androidx.work.Worker;

import com.inmobi.media.Ce;
import com.inmobi.media.jb_2;
import kotlin.jvm.functions.Function0;

public final class WorkerSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public WorkerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  return Ce.f((Ce)this.target);
            case 1:  return jb_2.a((jb_2)this.target);
            case 2:  return Worker.c((Worker)this.target);
            default:
                y40.f_2 descriptor = (y40.f_2)this.target;
                return a50.h2_2.a(descriptor, descriptor.k);
        }
    }
}
