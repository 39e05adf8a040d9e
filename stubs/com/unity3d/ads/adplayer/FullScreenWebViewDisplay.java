// Stand-in for the Unity Ads SDK: FullScreenWebViewDisplay, only the members the app calls.
package com.unity3d.ads.adplayer;

import androidx.activity.result.ActivityResult;

public class FullScreenWebViewDisplay {
    public static void k3(ActivityResult p0) {
    }
}
