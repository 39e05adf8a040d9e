// Stand-in for the Moloco SDK: MediaStorage, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public class MediaStorage {
    public Object first;

    public MediaStorage(Object p0) {
        this.first = p0;
    }

}
