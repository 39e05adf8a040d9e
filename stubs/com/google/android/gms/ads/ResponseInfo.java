// Stand-in for Google Mobile Ads: what a request was answered with.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfo {
    @Nullable private final String responseId;
    @Nullable private final AdapterResponseInfo loadedAdapterResponseInfo;
    @NonNull private final Bundle responseExtras;

    public ResponseInfo(@Nullable String responseId, @Nullable AdapterResponseInfo loadedAdapterResponseInfo,
                        @NonNull Bundle responseExtras) {
        this.responseId = responseId;
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
        this.responseExtras = responseExtras;
    }

    @Nullable
    public String getResponseId() {
        return responseId;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return loadedAdapterResponseInfo == null ? null : loadedAdapterResponseInfo.getAdapterClassName();
    }

    @Nullable
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    @NonNull
    public List<AdapterResponseInfo> getAdapterResponses() {
        // The list here holds at most the loaded adapter; the real SDK lists every ad source tried
        // for the request.
        List<AdapterResponseInfo> responses = new ArrayList<>();
        if (loadedAdapterResponseInfo != null) {
            responses.add(loadedAdapterResponseInfo);
        }
        return responses;
    }

    @NonNull
    public Bundle getResponseExtras() {
        return responseExtras;
    }

    @NonNull
    @Override
    public String toString() {
        return "{\"Response ID\":\"" + responseId + "\",\"Mediation Adapter Class Name\":\""
                + getMediationAdapterClassName() + "\"}";
    }
}
