// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

public class c_2 {
    public Object first;
    public Object second;

    public c_2(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }
}
