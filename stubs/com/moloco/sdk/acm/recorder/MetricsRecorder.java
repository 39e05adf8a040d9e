// Stand-in for the Moloco SDK: MetricsRecorder, only the members the app calls.
package com.moloco.sdk.acm.recorder;

public class MetricsRecorder {
    public Object first;

    public MetricsRecorder(Object p0) {
        this.first = p0;
    }

}
