// Stand-in for the InMobi SDK: L2, only the members the app calls.
package com.inmobi.media;

public class L2 {
    public static Object b() {
        return null;
    }
}
