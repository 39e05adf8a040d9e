// Stand-in for the Vungle (Liftoff) SDK: VungleThreadPoolExecutor, only the members the app calls.
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
    public static void a(VungleThreadPoolExecutor p0) {
    }

    public static void b(VungleThreadPoolExecutor p0) {
    }

    public static void d(VungleThreadPoolExecutor p0) {
    }
}
