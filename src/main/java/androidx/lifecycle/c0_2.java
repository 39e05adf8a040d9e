/*
 * Kinds other than 3 do nothing when run.
 */
package androidx.lifecycle;

import app.billing.DebouncedCallback;

/**
 * Delayed work, chosen by kind. 3: a purchase flow that is still starting after its delay: marks
 * the guard as posted and runs its callback.
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            DebouncedCallback guard = (DebouncedCallback) target;
            // posted is set before the callback runs, so it stays true even if the callback
            // throws.
            guard.posted = true;
            guard.callback.run();
        }
    }
}
