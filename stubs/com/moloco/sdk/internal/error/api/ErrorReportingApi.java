// Stand-in for the Moloco SDK: ErrorReportingApi, only the members the app calls.
package com.moloco.sdk.internal.error.api;

import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

public class ErrorReportingApi {
    public Object first;
    public Object second;

    public ErrorReportingApi(Object p0, PersistentTransport p1) {
        this.first = p0;
        this.second = p1;
    }

    public ErrorReportingApi(CoreService p0, PersistentTransport p1) {
        this.first = p0;
        this.second = p1;
    }

    public ErrorReportingApi(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }
}
