// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.info.provider;

import java.util.Map;

/**
 * Static method a ignores its instance and map, and always returns null.
 */
public class a_2 {
    public static Object a(a_2 p0, Map p1) {
        return null;
    }
}
