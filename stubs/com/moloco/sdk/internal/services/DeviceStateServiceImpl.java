// Stand-in for the Moloco SDK: DeviceStateServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceStateServiceImpl {
    public Object first;

    public DeviceStateServiceImpl(Object p0) {
        this.first = p0;
    }

}
