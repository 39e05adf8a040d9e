// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion;

public class a_2 {
    /**
     * A static slot shared process-wide; it starts as null.
     */
    public static Object a_3;
}
