// Stand-in for the InMobi SDK: Qc, only the members the app calls.
package com.inmobi.media;

public class Qc {
    public static Object a(Qc p0) {
        return null;
    }
}
