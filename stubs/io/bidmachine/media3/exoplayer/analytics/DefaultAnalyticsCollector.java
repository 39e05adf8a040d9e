// Stand-in for the BidMachine SDK: DefaultAnalyticsCollector, only the members the app calls.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.util.Clock;

public class DefaultAnalyticsCollector extends AnalyticsCollector {
    public final Clock clock;

    public DefaultAnalyticsCollector(Clock clock) {
        // Keeps a null clock here, where media3's DefaultAnalyticsCollector rejects null.
        this.clock = clock;
    }
}
