// Stand-in for the ironSource SDK: Wd, only the members the app calls.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class Wd {
    public static void h(Wd p0) {
    }

    public static void i(Wd p0) {
    }

    public static void j(Wd p0) {
    }

    public static void k(Wd p0, IronSourceError p1) {
    }
}
