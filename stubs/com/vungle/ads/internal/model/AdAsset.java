// Stand-in for the Vungle (Liftoff) SDK: AdAsset, only the members the app calls.
package com.vungle.ads.internal.model;

public class AdAsset {
}
