/*
 * Blocks a worker thread for up to ten seconds on the load latch, where a count already at zero
 * means the device's answer came first. If the wait ends with the count still above zero, this
 * path takes the result and reports a failed load with the reason "timeout" for the callback. Only
 * kind 3 does anything; any other kind returns at once.
 */
package app.media;

import app.videoplayer.RemoteLocalVideoCallback;

import cast2.ThinkCastController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits on a worker thread for the cast device to answer a load; a device that does not answer
 * in time is taken to have failed.
 */
public final class AdLifecycleListener implements Runnable {
    public final Object owner;
    public final Object latch;
    public final Object callback;
    public final int kind;

    public AdLifecycleListener(Object owner, Object latch, Object callback, int kind) {
        this.owner = owner;
        this.latch = latch;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                ThinkCastController controller = (ThinkCastController) owner;
                CountDownLatch loadLatch = (CountDownLatch) latch;
                try {
                    // await returns true once the count reaches zero within the ten seconds, so an
                    // answer already arrived and nothing is reported.
                    if (loadLatch.await(10, TimeUnit.SECONDS)) {
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and then handled like a timeout, because the code
                    // goes on to the check below.
                    ThinkCastController.LOG.error(null, e);
                }
                // Checking the count and counting down under the latch's own monitor lets only one
                // path claim the result: any other code that checks and counts down under the same
                // monitor then finds zero.
                synchronized (loadLatch) {
                    if (loadLatch.getCount() == 0) {
                        return;
                    }
                    loadLatch.countDown();
                }
                controller.onLoadUrlResult((RemoteLocalVideoCallback) callback, false, "timeout");
                break;
            }
            default:
                break;
        }
    }
}
