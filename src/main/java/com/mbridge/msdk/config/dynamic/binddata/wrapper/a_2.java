// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

/**
 * Static method b ignores its string and always returns null.
 */
public class a_2 {
    public static Object b(String p0) {
        return null;
    }
}
