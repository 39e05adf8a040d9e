// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

/**
 * Extends g1_2 so it can go wherever a g1_2 is expected, for example into qa_2.a; its own methods
 * do nothing.
 */
public class sa_2 extends g1_2 {
    public static void a(sa_2 p0) {
    }

    public static void b(sa_2 p0) {
    }

    public static void b(sa_2 p0, AdMetaInfo p1) {
    }

    public static void c(sa_2 p0) {
    }

}
