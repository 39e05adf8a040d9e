// Stand-in for the InMobi SDK: InMobiAudio, only the members the app calls.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio p0) {
    }
}
