// Stand-in for the Moloco SDK: DeviceInfoService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceInfoService {
    public DeviceInfo invoke() {
        return null;
    }
}
