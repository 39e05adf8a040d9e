// Stand-in for the Vungle (Liftoff) SDK: ThreadUtil, only the members the app calls.
package com.vungle.ads.internal.util;

import actions.ClickAction;

public class ThreadUtil {
    public static void b(ClickAction p0) {
    }
}
