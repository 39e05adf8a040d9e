// Stand-in for the InMobi SDK: Th, only the members the app calls.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class Th {
    public static void a(Object p0, String p1, DialogInterface p2, int p3) {
    }

    public static void a(JsResult p0, DialogInterface p1, int p2) {
    }

    public static void b(Object p0, String p1, DialogInterface p2, int p3) {
    }
}
