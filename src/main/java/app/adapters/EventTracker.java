/*
 * Sends analytics events that carry one string parameter. trackEvent and trackWithParam both
 * forward to sendEvent, which builds a map and passes it with the event id to the given tracker.
 */
package app.adapters;

import analytics.AnalyticsTracker;

import java.util.HashMap;

/**
 * Shortcuts for analytics events that carry one parameter.
 */
public final class EventTracker {

    public static AnalyticsTracker getInstance() {
        return AnalyticsTracker.getInstance();
    }

    /**
     * Sends eventId with the single parameter key = value.
     */
    public static void sendEvent(String key, String value, AnalyticsTracker tracker, String eventId) {
        // A fresh map is built per call, so a map handed to the tracker is never reused by a later
        // call.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        tracker.trackEvent(eventId, params);
    }

    public static void trackEvent(String key, String value, AnalyticsTracker tracker, String eventId) {
        sendEvent(key, value, tracker, eventId);
    }

    public static void trackWithParam(String key, String value, AnalyticsTracker tracker, String eventId) {
        sendEvent(key, value, tracker, eventId);
    }
}
