// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Both static methods ignore their argument and always return null, so null input is accepted.
 */
public class xj_2 {
    public static Object d(xj_2 p0) {
        return null;
    }

    public static Object f(xj_2 p0) {
        return null;
    }
}
