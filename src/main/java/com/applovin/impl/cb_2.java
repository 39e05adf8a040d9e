/*
 * A Runnable that, for kinds 2 and 3, finds a CloudManagerPresenter and has its SettingsView call
 * hideOptions and then finish2; other kinds do nothing.
 */
package com.applovin.impl;

import app.ui.callback2.SettingsView;

import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import com.drasavik.main.ui.presenter.TaskCallback;

/**
 * Work posted on an owner, chosen by kind. 2 (no account signed in) and 3 (loading failed): the
 * cloud account's user info can't be had; the loading dialog goes and the screen says to try
 * again later.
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
        if (kind == 2 || kind == 3) {
            // Kind 2 is given the presenter itself and kind 3 a TaskCallback that holds one, so
            // both kinds end in the same steps.
            Object presenter = kind == 2 ? target : ((TaskCallback) target).presenter;
            SettingsView view = (SettingsView) ((CloudManagerPresenter) presenter).view;
            if (view != null) {
                view.hideOptions();
                view.finish2();
            }
        }
    }
}
