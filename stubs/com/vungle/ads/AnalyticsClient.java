// Stand-in for the Vungle (Liftoff) SDK: AnalyticsClient, only the members the app calls.
package com.vungle.ads;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public class AnalyticsClient {
    public static void a(VungleThreadPoolExecutor p0) {
    }

    /** Takes an error report and sends nothing. */
    public static void d(com.vungle.ads.internal.protos.Sdk.SDKError.Reason p0, String p1, com.vungle.ads.internal.util.LogEntry p2) {
    }
}
