// Stand-in for the InMobi SDK: Gi, only the members the app calls.
package com.inmobi.media;

public class Gi {
    public static Object a() {
        return null;
    }
}
