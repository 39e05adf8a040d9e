// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * Both overloads of a return null, with or without the String argument.
 */
public class ja_2 {
    public static Object a(ja_2 p0) {
        return null;
    }

    public static Object a(ja_2 p0, String p1) {
        return null;
    }
}
