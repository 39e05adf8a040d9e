// The app's own merged class under the Facebook SDK package (its feature switches): only the cases its
// callers use. No feature settings are fetched, so every feature answers disabled.
package com.facebook.internal;

public class k_2 {
    /**
     * Answers synchronously, before a returns, with false for any feature; the feature argument is
     * not read.
     */
    public static void a(a_2 callback, b_2 feature) {
        callback.c(false);
    }

    public interface a_2 {
        void c(boolean enabled);
    }

    /**
     * Features a caller can ask about; all get the same answer.
     */
    public enum b_2 {
        CrashReport,
        ErrorReport,
        AnrReport
    }
}
