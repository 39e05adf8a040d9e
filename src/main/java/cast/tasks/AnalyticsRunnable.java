/*
 * Hands one new g_2 task, built with argument 1, to the normal-priority executor.
 */
package cast.tasks;

import app.log.ThreadPools;

public final class AnalyticsRunnable implements Runnable {
    @Override
    public final void run() {
        ThreadPools.normalPriorityExecutor.execute(new com.facebook.appevents.g_2(1));
    }
}
