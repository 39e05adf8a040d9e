// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import android.content.Context;

/**
 * Every method ignores its arguments: d always returns null and the others have no effect, whether
 * given a g1_2 or a pi_2 with a context.
 */
public class qa_2 {
    public static void a(qa_2 p0) {
    }

    public static void a(qa_2 p0, g1_2 p1, Context p2) {
    }

    public static void a(qa_2 p0, pi_2 p1, Context p2) {
    }

    public static void c(qa_2 p0) {
    }
    public static void b(qa_2 p0) {
    }

    public static Object d(qa_2 p0) {
        return null;
    }

    public static void e(qa_2 p0) {
    }
}
