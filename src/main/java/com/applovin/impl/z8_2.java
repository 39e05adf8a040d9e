package com.applovin.impl;

import app.ui2.LoginDialogFragment;

// Runs one of several deferred actions on a single target, chosen by type.
public final class z8_2 implements Runnable {
    public final Object target;
    public final int type;

    public z8_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4: {
                // A second after a page of the login dialog finished: the detector checks the
                // page the WebView now shows.
                LoginDialogFragment dialog = (LoginDialogFragment) this.target;
                if (dialog.loginDetector != null && dialog.webView != null) {
                    dialog.loginDetector.onUrlLoaded(dialog.webView, dialog.webView.getUrl());
                }
                break;
            }
            default:
                break;
        }
    }
}
