package com.applovin.impl.adview;

import app.ump.UmpCallback;

/**
 * The failure task of a consent request (kind 5): the callback goes on as if the step were done.
 */
public final class p_2 implements Runnable {

    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            UmpCallback callback = (UmpCallback) target;
            callback.onNetworkComplete();
            callback.onComplete();
        }
    }
}
