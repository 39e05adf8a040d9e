// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Static methods m, o and q take a LevelPlayAdInfo, an instance or both, and do nothing.
 */
public class za_2 {
    public static void m(LevelPlayAdInfo p0, za_2 p1) {
    }

    public static void o(LevelPlayAdInfo p0, za_2 p1) {
    }

    public static void q(za_2 p0) {
    }
}
