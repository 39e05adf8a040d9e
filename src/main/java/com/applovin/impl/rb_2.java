/*
 * Runnable that, for kind 2, calls isTestProLicense on its LicenseManager target and discards the
 * result, so only that call's side effects matter; other kinds do nothing.
 */
package com.applovin.impl;

import licensing.LicenseManager;

/**
 * Background work on a manager, chosen by kind. 2: reads the test licence state once at start,
 * so the device id it compares is fetched when not yet cached.
 */
public final class rb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public rb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((LicenseManager) target).isTestProLicense();
        }
    }
}
