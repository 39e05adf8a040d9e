// Stand-in for the InMobi SDK: Eh, only the members the app calls.
package com.inmobi.media;

public class Eh {
    public static Object a() {
        return null;
    }
}
