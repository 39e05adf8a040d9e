// Stand-in for the Moloco SDK: Bid, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class Bid {
}
