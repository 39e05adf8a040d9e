// Stand-in for the BidMachine SDK: AnalyticsCollector, only the members the app calls.
package io.bidmachine.media3.exoplayer.analytics;

public class AnalyticsCollector {
}
