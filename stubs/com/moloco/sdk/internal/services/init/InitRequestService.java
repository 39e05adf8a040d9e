// Stand-in for the Moloco SDK: InitRequestService, only the members the app calls.
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

public class InitRequestService {
    public Object first;

    public InitRequestService(PersistentTransport p0) {
        this.first = p0;
    }

    public InitRequestService(Object p0) {
        this.first = p0;
    }
}
