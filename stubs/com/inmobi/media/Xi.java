// Stand-in for the InMobi SDK: Xi, only the members the app calls.
package com.inmobi.media;

public class Xi {
    public static Object a() {
        return null;
    }
}
