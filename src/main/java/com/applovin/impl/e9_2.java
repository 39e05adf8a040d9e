package com.applovin.impl;

import app.download2.CloudManager;

/**
 * Posted work, chosen by kind. 2: no download could be made a cloud entry, so saving to the cloud
 * drive failed.
 */
public final class e9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((CloudManager.Callback) target).onFailure();
        }
    }
}
