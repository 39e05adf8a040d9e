// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.pipeline;

/**
 * Static method c ignores both arguments and always returns null.
 */
public class a_2 {
    public static Object c(a_2 p0, Object p1) {
        return null;
    }
}
