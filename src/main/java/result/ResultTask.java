/*
 * Carries a kind, a target and a result so delivery can be posted to run later; any kind but 1
 * does nothing, and a mismatched target fails with ClassCastException.
 */
package result;

import app.billing.InventoryLoader;
import app.billing2.PurchaseGroups;

/**
 * Posted results, chosen by kind. 1: the user's purchases for an inventory query.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ResultTask(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((InventoryLoader.LoadCallback) target).onSuccess((PurchaseGroups) result);
        }
    }
}
