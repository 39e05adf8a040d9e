// Stand-in for the Moloco SDK: MolocoUnityShowCallback, only the members the app calls.
package com.moloco.sdk.internal.unity_bridge;

/**
 * Passes an ad's show events on to the Unity side, which is not here: the events go nowhere.
 */
public class MolocoUnityShowCallback {
    public void onAdShowSuccess(String adUnitId) {
    }

    public void onAdClicked(String adUnitId) {
    }

    public void onAdHidden(String adUnitId) {
    }
}
