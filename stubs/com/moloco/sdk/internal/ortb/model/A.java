// Stand-in for the Moloco SDK: A, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class A {
    public long number;

    public A(long p0) {
        this.number = p0;
    }

}
