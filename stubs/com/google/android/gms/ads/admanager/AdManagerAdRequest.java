// Stand-in for Google Mobile Ads: an Ad Manager request, with custom targeting.
package com.google.android.gms.ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(@NonNull Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder {
        @NonNull
        public Builder addCustomTargeting(@NonNull String key, @NonNull String value) {
            customTargeting.put(key, value);
            return this;
        }

        @NonNull
        @Override
        public Builder setRequestAgent(@NonNull String requestAgent) {
            super.setRequestAgent(requestAgent);
            return this;
        }

        @NonNull
        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
