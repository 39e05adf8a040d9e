// Stand-in for the InMobi SDK: Kh, only the members the app calls.
package com.inmobi.media;

import java.util.Set;

public class Kh {
    public static Object a(Set p0, q4_2 p1) {
        return null;
    }
}
