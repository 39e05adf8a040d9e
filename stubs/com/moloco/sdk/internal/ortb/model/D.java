// Stand-in for the Moloco SDK: D, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class D {
    public long number;

    public D(long p0) {
        this.number = p0;
    }

    public static Object Companion;

}
