// Stand-in for the Moloco SDK: VastAdLoader, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

public class VastAdLoader {
    public Object first;

    public VastAdLoader(Object p0) {
        this.first = p0;
    }

}
