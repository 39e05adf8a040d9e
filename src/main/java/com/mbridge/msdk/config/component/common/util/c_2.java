// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.common.util;

/**
 * Static method c takes two strings and does nothing with them.
 */
public class c_2 {
    public static void c(String p0, String p1) {
    }
}
