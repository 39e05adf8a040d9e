// Stand-in for the InMobi SDK: Me, only the members the app calls.
package com.inmobi.media;

public class Me {
    public static Object a(Me p0, boolean p1) {
        return null;
    }
}
