// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public class e_2 {
    /**
     * Three independent instance slots c, d and e, each null until assigned.
     */
    public Object c;

    public Object d;

    public Object e;
}
