/*
 * For kind 2, run() casts target to InventoryLoader.StepCallback and reports
 * ErrorCode.SERVICE_UNAVAILABLE. Any other kind returns without acting, and a target of another
 * type throws ClassCastException.
 */
package com.applovin.impl.mediation.ads;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;

/**
 * Posted callbacks, chosen by kind. 2: a billing step whose connection did not come in time.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((InventoryLoader.StepCallback) target).onError(ErrorCode.SERVICE_UNAVAILABLE);
        }
    }
}
