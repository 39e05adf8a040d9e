// Stand-in for Unity Ads: the answer to starting the SDK.
package com.unity3d.ads;

import androidx.annotation.NonNull;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(@NonNull UnityAds.UnityAdsInitializationError error, @NonNull String message);
}
