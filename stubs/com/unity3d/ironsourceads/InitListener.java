// Stand-in for the Unity Ads SDK: InitListener, only the members the app calls.
package com.unity3d.ironsourceads;

public class InitListener {
}
