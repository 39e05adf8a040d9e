/*
 * Callback that ignores its Throwable argument, calls d on the stored x1_2 job whether or not a
 * cause was given, and returns Unit.
 */
package app.engine.cancel;

import i40.x1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JobCancelHandler implements Function1 {
    public final x1_2 $job;

    public JobCancelHandler(x1_2 job) {
        this.$job = job;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.$job.d();
        return Unit.INSTANCE;
    }
}
