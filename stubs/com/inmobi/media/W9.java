// Stand-in for the InMobi SDK: W9, only the members the app calls.
package com.inmobi.media;

public class W9 {
    public static Object b() {
        return null;
    }
}
