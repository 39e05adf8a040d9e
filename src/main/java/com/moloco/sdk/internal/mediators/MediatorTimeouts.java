package com.moloco.sdk.internal.mediators;

import g40.d_2;
import g40.e_2;

import org.jetbrains.annotations.Nullable;

public final class MediatorTimeouts {
    /**
     * Null or unlisted mediator names get the 60-second value; only AdMob, LevelPlay and MAX get
     * the shorter 8-second fetch budget.
     */
    public static final long getFetchTimeout(@Nullable String mediatorsName) {
        if (mediatorsName == null) {
            return d_2.g(60, e_2.SECONDS);
        }
        switch (mediatorsName) {
            case "AdMob":
            case "LevelPlay":
            case "MAX":
                return d_2.g(8, e_2.SECONDS);
            default:
                return d_2.g(60, e_2.SECONDS);
        }
    }

    /**
     * Same three mediators as the fetch timeout, but with a 26-second load budget; everything else
     * still gets 60.
     */
    public static final long getLoadTimeout(@Nullable String mediatorsName) {
        if (mediatorsName == null) {
            return d_2.g(60, e_2.SECONDS);
        }
        switch (mediatorsName) {
            case "AdMob":
            case "LevelPlay":
            case "MAX":
                return d_2.g(26, e_2.SECONDS);
            default:
                return d_2.g(60, e_2.SECONDS);
        }
    }
}
