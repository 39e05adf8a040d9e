// Stand-in for the Adjust SDK: ActivityHandler, only the members the app calls.
package com.adjust.sdk;

public class ActivityHandler {
    public static void B(ActivityHandler p0) {
    }

    public static void C(ActivityHandler p0) {
    }

    public static void a(ActivityHandler p0) {
    }

    /** Verifies a Play Store purchase; the stand-in sends nothing and reports nothing. */
    public static void D(ActivityHandler p0, AdjustPlayStorePurchase p1, OnPurchaseVerificationFinishedListener p2) {
    }

    public static void d(String p0, ActivityHandler p1) {
    }

    /** Tells the listener whether the SDK is enabled; the stand-in is never enabled. */
    public static void f(ActivityHandler p0, OnIsEnabledListener p1) {
        p1.onIsEnabledRead(false);
    }

    public static void i(ActivityHandler p0) {
    }

    public static void k(ActivityHandler p0, boolean p1) {
    }

    public static void o(String p0, ActivityHandler p1) {
    }

    public static void u(ActivityHandler p0) {
    }

    public static void y(ActivityHandler p0) {
    }
}
