// Stand-in for AppLovin: the answer to collecting a bid token.
package com.applovin.sdk;

import androidx.annotation.NonNull;

public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollected(@NonNull String bidToken);

    void onBidTokenCollectionFailed(@NonNull String errorMessage);
}
