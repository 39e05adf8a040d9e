// Stand-in for Google Mobile Ads: what an ad request asks for.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    @Nullable private final String contentUrl;
    @NonNull private final List<String> neighboringContentUrls;
    @Nullable private final String requestAgent;
    @Nullable private final String adString;
    @NonNull private final Map<String, Bundle> networkExtras;
    @NonNull private final Map<String, String> customTargeting;

    protected AdRequest(@NonNull Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.neighboringContentUrls = Collections.unmodifiableList(new ArrayList<>(builder.neighboringContentUrls));
        this.requestAgent = builder.requestAgent;
        this.adString = builder.adString;
        this.networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        this.customTargeting = Collections.unmodifiableMap(new HashMap<>(builder.customTargeting));
    }

    @Nullable
    public String getContentUrl() {
        return contentUrl;
    }

    @NonNull
    public List<String> getNeighboringContentUrls() {
        return neighboringContentUrls;
    }

    @Nullable
    public String getRequestAgent() {
        return requestAgent;
    }

    @Nullable
    public String getAdString() {
        return adString;
    }

    @Nullable
    public Bundle getNetworkExtrasBundle(@NonNull Class<?> adapterClass) {
        return networkExtras.get(adapterClass.getName());
    }

    @NonNull
    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    /**
     * This builder has fewer setters than Google Mobile Ads' own, which also offers keywords and
     * an HTTP timeout.
     */
    public static class Builder {
        @Nullable String contentUrl;
        @NonNull final List<String> neighboringContentUrls = new ArrayList<>();
        @Nullable String requestAgent;
        @Nullable String adString;
        @NonNull final Map<String, Bundle> networkExtras = new HashMap<>();
        @NonNull protected final Map<String, String> customTargeting = new HashMap<>();

        @NonNull
        public Builder setContentUrl(@NonNull String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        @NonNull
        public Builder setNeighboringContentUrls(@NonNull List<String> urls) {
            neighboringContentUrls.clear();
            neighboringContentUrls.addAll(urls);
            return this;
        }

        @NonNull
        public Builder setRequestAgent(@NonNull String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        @NonNull
        public Builder setAdString(@NonNull String adString) {
            this.adString = adString;
            return this;
        }

        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<?> adapterClass, @NonNull Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
