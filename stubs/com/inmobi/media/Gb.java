// Stand-in for the InMobi SDK: Gb, only the members the app calls.
package com.inmobi.media;

public class Gb {
    public static Object a() {
        return null;
    }
}
