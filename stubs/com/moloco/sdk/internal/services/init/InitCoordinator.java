// Stand-in for the Moloco SDK: InitCoordinator, only the members the app calls.
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.usertracker.UserTracker;

public class InitCoordinator {
    public final DeviceInfoService deviceInfoService;
    public final AppInfoService appInfoService;
    public final UserTracker userTracker;
    public final f20.c_2 httpClient;

    public InitCoordinator(DeviceInfoService deviceInfoService, AppInfoService appInfoService, UserTracker userTracker, f20.c_2 httpClient) {
        this.deviceInfoService = deviceInfoService;
        this.appInfoService = appInfoService;
        this.userTracker = userTracker;
        this.httpClient = httpClient;
    }
}
