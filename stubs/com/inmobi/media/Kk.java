// Stand-in for the InMobi SDK: Kk, only the members the app calls.
package com.inmobi.media;

public class Kk {
    public static Object b() {
        return null;
    }
}
