/*
 * Runs a deferred action on one target, chosen by type. Type 4 passes the login dialog's current
 * WebView URL to its login detector. Type 6 blocks its thread on a CountDownLatch for up to ten
 * seconds while remote config fetches, so it belongs on a background thread. Any other type does
 * nothing.
 */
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
                // Either may be null, and then this check is skipped.
                if (dialog.loginDetector != null && dialog.webView != null) {
                    dialog.loginDetector.onUrlLoaded(dialog.webView, dialog.webView.getUrl());
                }
                break;
            }
            case 6: {
                // Waits for fetch and activate; if they take longer than the fetch timeout, the
                // config is made ready with what it has, so start-up does not wait on the network.
                java.util.concurrent.CountDownLatch latch = (java.util.concurrent.CountDownLatch) this.target;
                try {
                    // await returns false only when ten seconds pass before the count reaches
                    // zero; when it returns true, nothing more is done here.
                    if (!latch.await(10L, java.util.concurrent.TimeUnit.SECONDS)) {
                        app.remoteconfig.RemoteConfigManager2.logger.warn("fetchAndActivate timeout", null);
                        // Posted to the main thread with both flags false.
                        app.log.MainThreadPoster.post(() -> app.remoteconfig.RemoteConfigManager2.onFrcUpdated(false, false));
                    }
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again, because catching the exception cleared it; no
                    // fallback update is posted in this case.
                    Thread.currentThread().interrupt();
                }
                break;
            }
            default:
                break;
        }
    }
}
