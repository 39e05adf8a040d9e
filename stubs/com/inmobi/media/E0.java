// Stand-in for the InMobi SDK: E0, only the members the app calls.
package com.inmobi.media;

public class E0 {
    public static Object a() {
        return null;
    }
}
