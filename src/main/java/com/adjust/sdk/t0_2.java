/*
 * A Runnable that, for kind 1, passes arg as an Exception to the ScanView of the
 * PhotoUrlCallback's presenter; other kinds do nothing.
 */
package com.adjust.sdk;

import app.ui.callback2.ScanView;

import com.drasavik.main.ui.presenter.PhotoUrlCallback;

/**
 * Work posted with an owner and an argument, chosen by kind. 1: the details of a cloud photo to
 * download could not be had; the viewer reports the download as failed.
 */
public final class t0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * target and arg stay untyped until run casts them for kind 1.
     */
    public t0_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ScanView view = (ScanView) ((PhotoUrlCallback) target).presenter.view;
            // With no view attached, the error is dropped.
            if (view != null) {
                view.onError((Exception) arg);
            }
        }
    }
}
