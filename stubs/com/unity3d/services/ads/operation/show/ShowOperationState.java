// Stand-in for the Unity Ads SDK: ShowOperationState, only the members the app calls.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void d(ShowOperationState p0, Object p1) {
    }
}
