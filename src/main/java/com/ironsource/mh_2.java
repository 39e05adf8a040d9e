/*
 * For kind 1 it casts target to MessageCallback and calls onMessage with arg1 as a String, arg2 as
 * the ChangeType and null as the third value; other kinds do nothing.
 */
package com.ironsource;

import app.billing2.ChangeType;
import app.callback.MessageCallback;

/**
 * Posted messages, chosen by kind. 1: how a licence refresh changed a sku group's licence.
 */
public final class mh_2 implements Runnable {
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public mh_2(Object target, Object arg1, Object arg2, int kind) {
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((MessageCallback) target).onMessage((String) arg1, (ChangeType) arg2, null);
        }
    }
}
