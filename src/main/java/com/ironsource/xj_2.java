/*
 * Runnable pairing a target with a kind. For kind 1 the target is an AnalyticsTracker, and a
 * boolean stored in its holder's store under "has_send_first_open_event" (default false) decides
 * whether first_open is sent.
 */
package com.ironsource;

import analytics.AnalyticsTracker;

/**
 * Work posted on an owner, chosen by kind. 1: the first start of an install is sent once as an
 * event.
 */
public final class xj_2 implements Runnable {
    public final Object target;
    public final int kind;

    public xj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AnalyticsTracker tracker = (AnalyticsTracker) target;
            if (!tracker.holder.store.getBoolean(tracker.application, "has_send_first_open_event", false)) {
                tracker.trackEvent("first_open", null);
                // The flag is written only after the event is tracked, so later runs find it true
                // and skip the event.
                tracker.holder.store.putBoolean(tracker.application, "has_send_first_open_event", true);
            }
        }
    }
}
