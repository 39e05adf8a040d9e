// Stand-in for the Moloco SDK: NativeAdModel, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class NativeAdModel {
    public static Object payload;
}
