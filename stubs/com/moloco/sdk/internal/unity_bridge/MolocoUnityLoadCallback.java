// Stand-in for the Moloco SDK: MolocoUnityLoadCallback, only the members the app calls.
package com.moloco.sdk.internal.unity_bridge;

public class MolocoUnityLoadCallback {
    public Object onAdLoadSuccess(String p0) {
        return null;
    }
}
