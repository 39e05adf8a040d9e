// Stand-in for the InMobi SDK: R8, only the members the app calls.
package com.inmobi.media;

public class R8 {
    public static void a(U5 p0) {
    }
}
