/*
 * Holds a target and a kind; when run, it casts the target to ManagerView and calls refreshManager
 * only for kind 1, and every other kind returns without touching the target.
 */
package com.ironsource;

import app.ui.callback2.ManagerView;

/**
 * Posted jobs, chosen by kind: 1 refreshes the download manager view after a task was deleted.
 */
public final class bj_2 implements Runnable {
    public final Object target;
    public final int kind;

    public bj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ManagerView) target).refreshManager();
                break;
            default:
                break;
        }
    }
}
