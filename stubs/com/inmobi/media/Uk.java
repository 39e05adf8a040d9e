// Stand-in for the InMobi SDK: Uk, only the members the app calls.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class Uk {
    public static void a(Uk p0) {
    }

    public static void a(Uk p0, String p1) {
    }

    public static void a(Uk p0, AdMetaInfo p1) {
    }

    public static void a(Uk p0, InMobiAdRequestStatus p1) {
    }

    public static void a(Uk p0, V1 p1) {
    }

    public static Object a(Uk p0, xk_2 p1) {
        return null;
    }

    public static void a(Uk p0, Map p1) {
    }

    public static void b(Uk p0) {
    }

    public static void b(Uk p0, Map p1) {
    }
}
