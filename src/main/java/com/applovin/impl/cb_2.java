package com.applovin.impl;

import app.ui.callback2.SettingsView;

import com.drasavik.main.ui.presenter.TaskCallback;

/**
 * Work posted on an owner, chosen by kind. 3: loading the cloud account's user info failed; the
 * loading dialog goes and the screen says to try again later.
 */
public final class cb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public cb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            SettingsView view = (SettingsView) ((TaskCallback) target).presenter.view;
            if (view != null) {
                view.hideOptions();
                view.finish2();
            }
        }
    }
}
