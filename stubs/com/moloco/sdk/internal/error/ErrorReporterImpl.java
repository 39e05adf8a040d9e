// Stand-in for the Moloco SDK: ErrorReporterImpl, only the members the app calls.
package com.moloco.sdk.internal.error;

import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import com.moloco.sdk.internal.services.config.ConfigService;

public class ErrorReporterImpl {
    public Object first;
    public Object second;

    public ErrorReporterImpl(ConfigService p0, ErrorReportingApi p1) {
        this.first = p0;
        this.second = p1;
    }

    public ErrorReporterImpl(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }

}
