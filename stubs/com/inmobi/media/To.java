// Stand-in for the InMobi SDK: To, only the members the app calls.
package com.inmobi.media;

public class To {
    public static Object a() {
        return null;
    }
}
