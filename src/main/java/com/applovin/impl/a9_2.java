package com.applovin.impl;

import evtanex.EvtaNexWidgetController;

/**
 * Posted work of the floating window controls, chosen by kind. 1: the controls show once the
 * window is set up (and hide again after the usual delay).
 */
public final class a9_2 implements Runnable {

    public final Object target;
    public final int kind;

    public a9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((EvtaNexWidgetController) target).showControls(true);
        }
    }
}
