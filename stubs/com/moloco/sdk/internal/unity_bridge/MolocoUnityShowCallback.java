// Stand-in for the Moloco SDK: MolocoUnityShowCallback, only the members the app calls.
package com.moloco.sdk.internal.unity_bridge;

public class MolocoUnityShowCallback {
}
