// Stand-in for Google Mobile Ads: what one ad source answered to a request.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdapterResponseInfo {
    @NonNull private final String adapterClassName;
    @NonNull private final String adSourceName;
    @NonNull private final String adSourceId;
    @NonNull private final String adSourceInstanceName;
    @NonNull private final String adSourceInstanceId;
    private final long latencyMillis;

    public AdapterResponseInfo(@NonNull String adapterClassName, @NonNull String adSourceName,
                               @NonNull String adSourceId, @NonNull String adSourceInstanceName,
                               @NonNull String adSourceInstanceId, long latencyMillis) {
        this.adapterClassName = adapterClassName;
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceInstanceId = adSourceInstanceId;
        this.latencyMillis = latencyMillis;
    }

    @NonNull
    public String getAdapterClassName() {
        return adapterClassName;
    }

    @NonNull
    public String getAdSourceName() {
        return adSourceName;
    }

    @NonNull
    public String getAdSourceId() {
        return adSourceId;
    }

    @NonNull
    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }

    @NonNull
    public String getAdSourceInstanceId() {
        return adSourceInstanceId;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
