// Stand-in for the InMobi SDK: U, only the members the app calls.
package com.inmobi.media;

public class U {
    public static Object c(U p0) {
        return null;
    }
}
