/*
 * Every call reaches the hub with the same clx origin; only the name and params vary.
 * EventForwarder is one caller.
 */
package breadcrumbs;

import android.os.Bundle;

import measurement.AnalyticsHub;

/**
 * Logs crash reporting's events to the analytics hub under the "clx" origin.
 */
public final class EventLogger {
    public final AnalyticsHub hub;

    public EventLogger(AnalyticsHub hub) {
        this.hub = hub;
    }

    public final void logEvent(String name, Bundle params) {
        this.hub.logEvent("clx", name, params);
    }
}
