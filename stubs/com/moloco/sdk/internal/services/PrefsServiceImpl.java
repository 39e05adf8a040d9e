// Stand-in for the Moloco SDK: PrefsServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class PrefsServiceImpl {
    public Object first;

    public PrefsServiceImpl(Object p0) {
        this.first = p0;
    }

}
