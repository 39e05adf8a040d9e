// Stand-in for the Moloco SDK: BidResponse, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class BidResponse {
    public static Object Companion;
}
