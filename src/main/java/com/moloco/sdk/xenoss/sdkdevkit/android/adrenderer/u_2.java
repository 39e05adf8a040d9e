// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public class u_2 {
    /**
     * Empty body: any int passed in is ignored.
     */
    public static void a(int p0) {
    }
}
