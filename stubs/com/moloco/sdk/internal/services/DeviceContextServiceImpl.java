// Stand-in for the Moloco SDK: DeviceContextServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceContextServiceImpl {
    public Object first;

    public DeviceContextServiceImpl(Object p0) {
        this.first = p0;
    }

}
