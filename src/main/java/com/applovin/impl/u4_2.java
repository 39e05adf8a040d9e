// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class u4_2 {
    public static void b(Runnable p0, boolean p1, Object p2, Object p3) {
    }
    public static class a_2 {
    }

    public interface b_2 {
        void a(boolean p0, Object p1, Object p2);
    }
    public static void c(Object p0, boolean p1, Object p2, Object p3) {
    }
}
