// Stand-in for the Moloco SDK: NetworkType, only the members the app calls.
package com.moloco.sdk.internal.ilrd.model;

public class NetworkType {
    public static Object LEVELPLAY;

    public static Object MAX;
}
