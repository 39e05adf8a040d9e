package com.applovin.impl;

import accelerate.AccelerateTrialManager;

/**
 * Posted work, chosen by kind. 3: the free acceleration trial has run out; acceleration stays on
 * only with a Pro licence.
 */
public final class x9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            AccelerateTrialManager.getInstance().onLicenseStatusChangedEvent(null);
        }
    }
}
