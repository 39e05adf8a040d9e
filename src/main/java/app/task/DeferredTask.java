/*
 * Defers one of two static calls as a Runnable. The kind is fixed by the constructor that built
 * the object rather than passed in.
 */
package app.task;

import com.inmobi.media.a2_2;
import com.inmobi.media.pi_2;
import com.ironsource.B;

/**
 * Runs one of two deferred calls; each constructor fixes {@code kind_}.
 */
public final class DeferredTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    public final Object arg1;

    public final int arg2;

    /**
     * Builds kind 0, whose three arguments reach a2_2.a in the same order.
     */
    public DeferredTask(a2_2 arg0, pi_2 arg1, int arg2) {
        kind_ = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Stores the String in arg1 and the int in arg2, and run() passes them back to B.i in int,
     * String order.
     */
    public DeferredTask(B arg0, int arg1, String arg2) {
        kind_ = 1;
        this.arg0 = arg0;
        this.arg1 = arg2;
        this.arg2 = arg1;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                a2_2.a((a2_2) arg0, (pi_2) arg1, arg2);
                break;
            }
            default: {
                B.i((B) arg0, arg2, (String) arg1);
                break;
            }
        }
    }
}
