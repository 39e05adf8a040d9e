// Stand-in for the InMobi SDK: InMobiBanner, only the members the app calls.
package com.inmobi.ads;

import actions.ClickAction;

public class InMobiBanner {
    public static void a(InMobiBanner p0, ClickAction p1) {
    }
}
