/*
 * Acts only for kind 2, calling onSuccess on a target that must be an
 * InventoryLoader.StepCallback; every other kind does nothing.
 */
package dispatch;

import app.billing.InventoryLoader;

/**
 * Posted callbacks, chosen by kind. 2: a billing step whose connection is ready.
 */
public final class AdCallbacks implements Runnable {
    public final Object target;
    public final int kind;

    public AdCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((InventoryLoader.StepCallback) target).onSuccess();
        }
    }
}
