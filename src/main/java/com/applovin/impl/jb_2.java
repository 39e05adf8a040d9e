/*
 * Carries kind, a PhotoCallback target and an exception argument. For kind 1, run() reaches the
 * presenter's view through the callback and reports arg as the failure cause, skipping the report
 * when that view is null.
 */
package com.applovin.impl;

import app.ui.callback2.ScanView;

import com.drasavik.main.ui.presenter.PhotoCallback;

/**
 * Work posted with an owner and an argument, chosen by kind. 1: deleting a cloud photo failed;
 * the viewer says so.
 */
public final class jb_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public jb_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ScanView view = (ScanView) ((PhotoCallback) target).presenter.view;
            if (view != null) {
                view.onFailure((Exception) arg);
            }
        }
    }
}
