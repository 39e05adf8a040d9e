// Stand-in for the Moloco SDK: DeviceInfoServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceInfoServiceImpl {
    public Object first;

    public DeviceInfoServiceImpl(Object p0) {
        this.first = p0;
    }

}
