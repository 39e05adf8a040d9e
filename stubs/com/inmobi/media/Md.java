// Stand-in for the InMobi SDK: Md, only the members the app calls.
package com.inmobi.media;

public class Md {
    public static Object a(Md p0) {
        return null;
    }
}
