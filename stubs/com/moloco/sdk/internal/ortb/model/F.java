// Stand-in for the Moloco SDK: F, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class F {
    public static Object Companion;

    public static class a_2 {
    }
}
