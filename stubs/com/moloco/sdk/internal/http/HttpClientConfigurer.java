// Stand-in for the Moloco SDK: HttpClientConfigurer, only the members the app calls.
package com.moloco.sdk.internal.http;

import com.moloco.sdk.internal.services.AppInfo;
import com.moloco.sdk.internal.services.DeviceInfo;

public class HttpClientConfigurer {
    public Object first;
    public Object second;

    public HttpClientConfigurer(AppInfo p0, DeviceInfo p1) {
        this.first = p0;
        this.second = p1;
    }

    public HttpClientConfigurer(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }
}
