// Stand-in for the Moloco SDK: AnalyticsServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services.analytics;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventRecorder;

public class AnalyticsServiceImpl {
    public Object first;
    public Object second;
    public Object third;

    public AnalyticsServiceImpl(Object p0, Object p1, EventRecorder p2) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    public AnalyticsServiceImpl(Object p0, Object p1, Object p2) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }
}
