// Stand-in for Google Mobile Ads: where a mediation adapter hands its bidding signals.
package com.google.android.gms.ads.mediation.rtb;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(@NonNull String signals);

    void onFailure(@NonNull AdError adError);
}
