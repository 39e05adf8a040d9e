// Stand-in for the Moloco SDK: AppInfoService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class AppInfoService {
    public AppInfo invoke() {
        return null;
    }
}
