/*
 * Runs a deferred action on one target, chosen by type. Type 4 sends the first-UI-open analytics
 * event guarded by a stored flag. Type 3 starts the browser cache cleaning service from the main
 * activity's application context. Type 6 fails a purchase flow with the ERROR response code. Any
 * other type does nothing, and the target's class must match the type or the cast throws.
 */
package com.applovin.impl;

import analytics.AnalyticsTracker;
import app.billing.InventoryLoader;
import com.android.billingclient.api.BillingClient;

// Runs one of several deferred actions on a single target, chosen by type.
public final class ya implements Runnable {
    public final Object target;
    public final int type;

    public ya(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4: {
                // The first screen view of an install is also sent once as an event.
                AnalyticsTracker tracker = (AnalyticsTracker) this.target;
                if (!tracker.holder.store.getBoolean(tracker.application, "has_send_first_ui_open_event", false)) {
                    tracker.trackEvent("first_ui_open", null);
                    // The flag is stored only after trackEvent returns, so an exception from
                    // tracking leaves it unset and a later run tries again; once true, every later
                    // run skips the event.
                    tracker.holder.store.putBoolean(tracker.application, "has_send_first_ui_open_event", true);
                }
                break;
            }
            case 3: {
                // Posted when the main screen is destroyed: trims the browser's old history and
                // temporary favicons.
                android.content.Context context = ((com.drasavik.main.ui.activity.MainActivity) this.target).getApplicationContext();
                context.startService(new android.content.Intent(context, com.drasavik.main.service.ClearWebBrowserCacheService.class));
                break;
            }
            case 6:
                // A purchase whose signature is bad fails its purchase flow.
                ((InventoryLoader.PurchaseCallback) this.target).onPurchaseFailed(
                        BillingClient.BillingResponseCode.ERROR);
                break;
            default:
                break;
        }
    }
}
