/*
 * Wraps one key and value into a new HashMap for each call and sends it to the given
 * AnalyticsTracker under eventId, so callers need not build parameter maps.
 */
package app.util;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * Sends analytics events that carry one parameter.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    public static void trackEventWithParam(String key, String value, AnalyticsTracker tracker, String eventId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        tracker.trackEvent(eventId, params);
    }
}
