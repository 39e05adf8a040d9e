// Stand-in for the Moloco SDK: EventsService, only the members the app calls.
package com.moloco.sdk.internal.services;

import com.moloco.sdk.internal.services.analytics.AnalyticsService;

public class EventsService {
    public Object first;
    public Object second;

    public EventsService(AnalyticsService p0, CoreService p1) {
        this.first = p0;
        this.second = p1;
    }

    public EventsService(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }
}
