// Stand-in for the Google Mobile Ads Unity mediation adapter: hands Unity's bidding token on as
// the adapter's signals.
package com.google.ads.mediation.unity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

public final class UnityMediationAdapter {
    public static final String ADAPTER_ERROR_DOMAIN = "com.google.ads.mediation.unity";

    private UnityMediationAdapter() {
    }

    /** Passes a token to the callbacks, or a failure when there is none. */
    public static void a(@NonNull SignalCallbacks signalCallbacks, @Nullable String token) {
        if (TextUtils.isEmpty(token)) {
            signalCallbacks.onFailure(new AdError(0, "Unity Ads returned an empty bid token", ADAPTER_ERROR_DOMAIN));
        } else {
            signalCallbacks.onSuccess(token);
        }
    }
}
