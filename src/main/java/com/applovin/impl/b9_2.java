/*
 * A Runnable that calls hideControls on an EvtaNexWidgetController target when kind is 4; other
 * kinds leave it alone.
 */
package com.applovin.impl;

import evtanex.EvtaNexWidgetController;

/**
 * The auto-hide of the floating window controls (kind 4).
 */
public final class b9_2 implements Runnable {

    public final Object target;
    public final int kind;

    /**
     * target is cast only when run executes.
     */
    public b9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((EvtaNexWidgetController) target).hideControls();
        }
    }
}
