/*
 * Acts only for kind 5; arg must be a non-empty ErrorCode array and target an
 * InventoryLoader.StepCallback, or run throws. Every other kind does nothing.
 */
package dispatch;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;

/**
 * Posted callbacks with an argument, chosen by kind. 5: a billing step whose connection failed,
 * with the error in arg[0].
 */
public final class BatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public BatchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((InventoryLoader.StepCallback) target).onError(((ErrorCode[]) arg)[0]);
        }
    }
}
