// Stand-in for the InMobi SDK: Sh, only the members the app calls.
package com.inmobi.media;

public class Sh {
    public static void c() {
    }
}
