// Stand-in for the InMobi SDK: Z5, only the members the app calls.
package com.inmobi.media;

import org.json.JSONObject;

public class Z5 {
    public static Object a(Z5 p0, JSONObject p1) {
        return null;
    }
}
