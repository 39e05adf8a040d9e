// Stand-in for the InMobi SDK: Ga, only the members the app calls.
package com.inmobi.media;

public class Ga {
    public static Object a() {
        return null;
    }
}
