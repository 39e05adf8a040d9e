// Stand-in for Unity Ads: receives a bid token, or null when there is none.
package com.unity3d.ads;

import androidx.annotation.Nullable;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(@Nullable String token);
}
