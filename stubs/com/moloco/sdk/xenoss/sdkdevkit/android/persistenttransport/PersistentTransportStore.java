// Stand-in for the Moloco SDK: PersistentTransportStore, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

public class PersistentTransportStore {
    public Object first;

    public PersistentTransportStore(Object p0) {
        this.first = p0;
    }

}
