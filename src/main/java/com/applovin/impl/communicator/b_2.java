/*
 * A Runnable that, for kind 1, calls onFailure on a CloudManager.Callback target; other kinds do
 * nothing.
 */
package com.applovin.impl.communicator;

import app.download2.CloudManager;

/**
 * Posted work, chosen by kind. 1: there is no cloud account, so saving to the cloud drive failed.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * target is cast only when run executes, as kind requires.
     */
    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((CloudManager.Callback) target).onFailure();
        }
    }
}
