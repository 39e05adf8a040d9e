/*
 * Bundles an owner and a kind into a Runnable. run() acts only for kind 2, where it casts the
 * owner to LoadView, so an owner of another type throws ClassCastException at run time rather than
 * at construction.
 */
package com.applovin.impl;

import app.ui.callback2.LoadView;

/**
 * Work posted on an owner, chosen by kind. 2: a cloud folder fetch polled its cancel check, so the
 * move screen's loading dialog is taken down.
 */
public final class da_2 implements Runnable {
    public final Object target;
    public final int kind;

    public da_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((LoadView) target).hideLoad();
        }
    }
}
