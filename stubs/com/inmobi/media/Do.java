// Stand-in for the InMobi SDK: Do, only the members the app calls.
package com.inmobi.media;

public class Do {
    public static void a(Do p0) {
    }
}
