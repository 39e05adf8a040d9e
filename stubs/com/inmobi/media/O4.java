// Stand-in for the InMobi SDK: O4, only the members the app calls.
package com.inmobi.media;

public class O4 {
    public static Object b() {
        return null;
    }
}
