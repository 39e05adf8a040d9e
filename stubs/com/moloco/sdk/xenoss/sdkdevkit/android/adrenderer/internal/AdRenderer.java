// Stand-in for the Moloco SDK: AdRenderer, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class AdRenderer {
    public Object first;

    public AdRenderer(Object p0) {
        this.first = p0;
    }

}
