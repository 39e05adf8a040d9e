// Stand-in for the Vungle (Liftoff) SDK: AnalyticsClient, only the members the app calls.
package com.vungle.ads;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public class AnalyticsClient {
    public static void a(VungleThreadPoolExecutor p0) {
    }
}
