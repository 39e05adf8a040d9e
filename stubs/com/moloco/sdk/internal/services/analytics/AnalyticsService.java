// Stand-in for the Moloco SDK: AnalyticsService, only the members the app calls.
package com.moloco.sdk.internal.services.analytics;

public class AnalyticsService {
}
