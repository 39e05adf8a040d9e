// Stand-in for the InMobi SDK: Gc, only the members the app calls.
package com.inmobi.media;

public class Gc {
    public static Object a(Uc p0) {
        return null;
    }
}
