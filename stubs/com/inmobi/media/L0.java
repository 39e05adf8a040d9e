// Stand-in for the InMobi SDK: L0, only the members the app calls.
package com.inmobi.media;

public class L0 {
    public static Object a(L0 p0) {
        return null;
    }
}
