// Stand-in for the Unity Ads SDK: InitRequest, only the members the app calls.
package com.unity3d.ironsourceads;

public class InitRequest {
}
