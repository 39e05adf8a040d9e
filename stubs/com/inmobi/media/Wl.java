// Stand-in for the InMobi SDK: Wl, only the members the app calls.
package com.inmobi.media;

import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class Wl {
    public static Object a(XmlPullParser p0, Wl p1, ArrayList p2) {
        return null;
    }
}
