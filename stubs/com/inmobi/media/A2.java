// Stand-in for the InMobi SDK: A2, only the members the app calls.
package com.inmobi.media;

public class A2 {
    public static void a(A2 p0) {
    }
}
