/*
 * run() acts only for kind 2, casting target to BillingCallback and reporting ErrorCode.MISC;
 * other kinds do nothing, and a target of another type throws ClassCastException.
 */
package com.applovin.impl.mediation.ads;

import app.billing2.ErrorCode;

import billing.BillingCallback;

/**
 * Posted callbacks, chosen by kind. 2: a product details query that Play refused.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((BillingCallback) target).onError(ErrorCode.MISC);
        }
    }
}
