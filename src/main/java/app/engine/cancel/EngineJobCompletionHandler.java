/*
 * Completion callback for an engine job that logs why the request is being cancelled and then acts
 * on the stored p2_2 job. With a non-null cause it calls y1_2.b with the job, the text "Engine
 * failed" and that cause; with null it calls d on the job.
 */
package app.engine.cancel;

import i40.p2_2;
import i40.x1_2;
import i40.y1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import u60.b_2;

public final class EngineJobCompletionHandler implements Function1 {
    public final p2_2 $job;

    public EngineJobCompletionHandler(p2_2 job) {
        this.$job = job;
    }

    @Override
    public final Object invoke(Object throwable) {
        Throwable cause = (Throwable) throwable;
        b_2 log = EngineLog.LOGGER;
        x1_2 job = this.$job;
        // A null argument takes the "completed" branch; any non-null Throwable takes the failure
        // branch and is included in the log text.
        if (cause != null) {
            log.j("Cancelling request because engine Job failed with error: " + cause);
            y1_2.b(job, "Engine failed", cause);
        } else {
            log.j("Cancelling request because engine Job completed");
            job.d();
        }
        return Unit.INSTANCE;
    }
}
