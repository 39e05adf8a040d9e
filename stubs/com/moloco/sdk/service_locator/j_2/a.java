// Stand-in for the Moloco SDK: a, only the members the app calls.
package com.moloco.sdk.service_locator.j_2;

public class a {
    public static Object getValue() {
        return null;
    }
}
