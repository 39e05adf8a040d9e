// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public class m0_2 {
    public Object first;
    public int kind;

    /**
     * Stores both arguments without checks; nothing in this class branches on kind.
     */
    public m0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

}
