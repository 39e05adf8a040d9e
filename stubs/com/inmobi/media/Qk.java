// Stand-in for the InMobi SDK: Qk, only the members the app calls.
package com.inmobi.media;

public class Qk {
    public static void d() {
    }
}
