/*
 * A Runnable whose run calls UmpCallback.onNetworkComplete when kind is 2 and does nothing for any
 * other kind.
 */
package callbacks;

import app.ump.UmpCallback;

/**
 * Tells a consent callback that its network step is over (kind 2).
 */
public final class EnabledCallback implements Runnable {

    public final Object target;
    public final int kind;

    public EnabledCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The target is cast only inside this branch, so other kinds can hold any target.
        if (kind == 2) {
            ((UmpCallback) target).onNetworkComplete();
        }
    }
}
