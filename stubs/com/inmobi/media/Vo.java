// Stand-in for the InMobi SDK: Vo, only the members the app calls.
package com.inmobi.media;

public class Vo {
    public static Object a() {
        return null;
    }
}
