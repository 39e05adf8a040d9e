/*
 * Delivers a stored failure to a stored callback when run, so it can be posted to the thread the
 * callback should run on.
 */
package ads.async;

import cloud.alvania.ResultCallback2;
import errors.ClientException2;

/**
 * Hands a failure to a ResultCallback2 on the thread it runs on (posted to the main thread).
 */
public final class FailureRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public FailureRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The casts throw ClassCastException if target is not a ResultCallback2 or argument is not a
     * ClientException2.
     */
    @Override
    public final void run() {
        ((ResultCallback2) this.target).onFailure((ClientException2) this.argument);
    }
}
