/*
 * Runs a deferred action on a type, a target and a second object named view. Type 1 counts the
 * active downloads and posts the count to a BrowserUrlView. Type 3 passes a Purchase to a
 * PurchaseCallback. Other types return without effect.
 */
package com.applovin.impl;

import app.billing.InventoryLoader;
import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import app.ui.callback2.BrowserUrlView;
import com.android.billingclient.api.Purchase;

// Runs one of several deferred actions on a target and its view, chosen by type.
public final class za_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object view;

    public za_2(int type, Object target, Object view) {
        this.type = type;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // Counts the running downloads off the main thread, then shows the count on the
                // Downloading tab.
                final int count = DownloadManager2.getInstance().getActiveCount();
                final BrowserUrlView browserUrlView = (BrowserUrlView) this.view;
                // count and browserUrlView are final locals so the lambda can capture them; the
                // view is touched only inside the posted lambda.
                MainThreadPoster.post(() -> browserUrlView.setTab(count));
                break;
            }
            case 3:
                // A verified purchase completes its purchase flow.
                ((InventoryLoader.PurchaseCallback) this.target).onPurchaseResult(
                        (Purchase) this.view);
                break;
            default:
                break;
        }
    }
}
