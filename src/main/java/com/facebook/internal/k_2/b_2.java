// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal.k_2;

public class b_2 {
    public static Object AnrReport;

    public static Object CrashReport;

    public static Object ErrorReport;
}
