// Stand-in for the Moloco SDK: AppStorageServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class AppStorageServiceImpl {
    public Object first;
    public Object second;

    public AppStorageServiceImpl(Object p0, DeviceInfoService p1) {
        this.first = p0;
        this.second = p1;
    }

    public AppStorageServiceImpl(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }

}
