/*
 * Delivers a stored result to a stored callback when run, so it can be posted to the thread the
 * callback should run on.
 */
package ads.async;

import cloud.alvania.ResultCallback2;

/**
 * Hands a result to a ResultCallback2 on the thread it runs on (posted to the main thread).
 */
public final class SuccessRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public SuccessRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The cast throws ClassCastException if target is not a ResultCallback2; argument is passed on
     * unchecked.
     */
    @Override
    public final void run() {
        ((ResultCallback2) this.target).onSuccess(this.argument);
    }
}
