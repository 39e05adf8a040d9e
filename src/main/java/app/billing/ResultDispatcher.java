/*
 * Waits on the loader's latch, then reports one outcome to every pending step callback on the main
 * thread and empties the list afterwards. It tells three outcomes apart (a timeout, completion
 * with no error in errors[0], and a recorded error) and posts a different task for each.
 */
package app.billing;

import app.billing2.ErrorCode;
import app.log.MainThreadPoster;

import dispatch.AdCallbacks;
import dispatch.BatchTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ResultDispatcher implements Runnable {
    public final CountDownLatch latch;
    public final InventoryLoader owner;
    public final ErrorCode[] errors;

    public ResultDispatcher(CountDownLatch latch, InventoryLoader owner, ErrorCode[] errors) {
        this.owner = owner;
        this.latch = latch;
        this.errors = errors;
    }

    @Override
    public final void run() {
        CountDownLatch latch = this.latch;
        ErrorCode[] errors = this.errors;
        InventoryLoader owner = this.owner;

        try {
            // Wait up to 15 seconds, then notify every pending callback of the outcome
            boolean completed = latch.await(15L, TimeUnit.SECONDS);

            for (InventoryLoader.StepCallback pendingCallback : owner.pendingCallbacks) {
                if (!completed) {
                    MainThreadPoster.post(new com.applovin.impl.mediation.ads.j_2(pendingCallback, 2));
                } else if (errors[0] == null) {
                    MainThreadPoster.post(new AdCallbacks(pendingCallback, 2));
                } else {
                    MainThreadPoster.post(new BatchTask(5, pendingCallback, errors));
                }
            }

            owner.pendingCallbacks.clear();
        } catch (InterruptedException e) {
            // If the wait is interrupted, no callback is notified and the pending list is left
            // unchanged.
            InventoryLoader.LOG.error(null, e);
        }

    }
}
