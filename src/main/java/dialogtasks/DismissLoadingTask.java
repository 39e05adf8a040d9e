/*
 * Runnable whose kind picks the action. Kind 1 treats owner as a MediaJsBridge, calls onInjectDone
 * on its detector's listener when one is set, sets result.value to true and counts the latch down.
 * Any other kind does nothing and leaves the latch untouched.
 */
package dialogtasks;

import java.util.concurrent.CountDownLatch;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * Tells the detector's listener, on the main thread, that the page script ends its loading state,
 * and releases the waiting script thread; only the case its callers use.
 */
public final class DismissLoadingTask implements Runnable {
    public final Object owner;
    public final WebMediaDetector.BooleanResult result;
    public final CountDownLatch latch;
    public final int kind;

    public DismissLoadingTask(Object owner, WebMediaDetector.BooleanResult result, CountDownLatch latch, int kind) {
        this.owner = owner;
        this.result = result;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) owner).detector.listener;
                if (listener != null) {
                    listener.onInjectDone();
                }
                // result.value is set before countDown, so a thread returning from await on this
                // latch sees true.
                result.value = true;
                latch.countDown();
                break;
            }
            default:
                break;
        }
    }
}
