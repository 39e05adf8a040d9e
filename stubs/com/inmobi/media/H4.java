// Stand-in for the InMobi SDK: H4, only the members the app calls.
package com.inmobi.media;

public class H4 {
    public static void a(H4 p0) {
    }
}
