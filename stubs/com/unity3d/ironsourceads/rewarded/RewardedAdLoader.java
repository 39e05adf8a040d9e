// Stand-in for the Unity Ads SDK: RewardedAdLoader, only the members the app calls.
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.Ab;

public class RewardedAdLoader {
    public static void b(Ab p0) {
    }
}
