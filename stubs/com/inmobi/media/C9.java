// Stand-in for the InMobi SDK: C9, only the members the app calls.
package com.inmobi.media;

public class C9 {
    public static Object b() {
        return null;
    }
}
