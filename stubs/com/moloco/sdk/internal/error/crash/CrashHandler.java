// Stand-in for the Moloco SDK: CrashHandler, only the members the app calls.
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import java.util.List;

public class CrashHandler {
    public Object first;
    public Object second;
    public Object third;

    public CrashHandler() {
    }

    public CrashHandler(List p0, ErrorReportingApi p1, MetricsRecorder p2) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    public CrashHandler(Object p0, Object p1, Object p2) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    /** Told of an uncaught crash; the stand-in reports nothing. */
    public void onCrash(Thread thread, Throwable error) {
    }
}
